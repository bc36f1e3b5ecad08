/*
 * Stand-in for the native library "MPC", the client's meeting network core (not available).
 * Built as libMPC.so and loaded by com.alranex.jna.IMmeetingJNA (Native.loadLibrary("MPC")).
 *
 * It keeps the command and stream callbacks the client registers, opens meetings for the host,
 * and lets attendee programs (mpc-attendee, attendee.c) join them over loopback TCP:
 *
 *   SET_FRIEND_LIST 3 + OPEN_MEETING 4 -> new meeting number/key, ids 1..n in list order and call
 *       numbers; callback 8 "meetingNo/key/127.0.0.1:tcp:udp/hexName:callNo[/hexName:callNo...]",
 *       then callback 7 "hexName:id[/hexName:id...]" with the ids
 *   INVITE_FRIEND 6 -> callback 26 "hexName:id:callNo[/...]" ("hexName:999999:00000000" when no
 *       meeting is open or the meeting is full: $MPC_MAX_ATT invitees, read at each invitation)
 *   an attendee joins -> callback 7 "hexName:id" (the id the host knows it by), then 5 "id", then
 *       22 "hexName/hexName"
 *   an attendee leaves or its connection drops, KICKOUT_USER 18 of a joined attendee -> callback 6 "id"
 *   attendee requests "fail", "broken", "drop" -> callbacks 10, 39, 23 (inst "")
 *   SendStream(type, "id/id/", bytes) -> the bytes go to those attendees, sender id 0 (the host)
 *   attendee streams -> stream callback with the attendee's id as sender
 *   CLOSE_METING 8 -> every attendee is told "closed" and disconnected
 * Every command and stream is logged, one line each, to $MPC_LOG (default "mpc.log" in the working
 * directory). The listener (127.0.0.1, port $MPC_PORT, default 27100) starts with the first
 * OPEN_MEETING, so a process that only signs in does not take the port. Callbacks into the client
 * come, in order, from one background thread.
 *
 * Line protocol with the attendee program (one request/answer per line):
 *   attendee -> library: JOIN <name-or-email> | STREAM <type> <hex> | LEAVE | FAIL | BROKEN | DROP
 *   library -> attendee: JOINED <id> <callNo> <meetingNo> | STREAM <type> <senderId> <hex>
 *                        | OK <what> | ERROR <reason> | KICKED | CLOSED
 * A JOIN name is matched (ignoring ASCII case) against the invited names; an e-mail that is no
 * invited name is looked up in the contact list "maillist.dat" of the working directory (rows with
 * name= and email= attributes).
 */
#include "mpc_util.h"

#include <arpa/inet.h>
#include <ctype.h>
#include <errno.h>
#include <netinet/in.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/socket.h>
#include <time.h>
#include <unistd.h>

typedef void (*CommandCallback)(int cmd, void *data, int size, const char *inst);
typedef void (*StreamCallback)(int type, int senderId, const unsigned char *buf, int len);

struct OPEN_MEETING_in { char *szCompanyId; char *szUserName; char *szPassword; char *csEmailAddr; };
struct JOIN_MEETING_in {
    char *szUserName; char *szEmailAddr; char *szSecureKey; char *szMeetingID;
    char *szCallNo; char *szSNServerURL; short nSNUDPPort; short nSNTCPPort;
};
struct AGENT_START_in { int nServerID; };
struct KICKOUT_in { int nSenderID; };
struct SET_FRIEND_LIST_in { int nSize; char *szFriends; };
struct SUPPORTER_REDIRECT_MEETING_in { char *pMeeting; };
struct SET_AUDIO_in { int audioDevId; };
struct SET_AUDIO_Volumn_in { long long audioVoumn; };
struct LOGIN_in { char *szWebId; char *szSecureKey; char *szIp; char *szLoginNum; };
struct NOTIFY_in { char *szToWebId; char *szMsg; };

#define MAX_ATT 256
#define HOST_ID 0

struct conn;
struct att {
    char *hex;            /* name as the client sent it: hex of UTF-16 bytes */
    char *name;           /* the same name in UTF-8 */
    int id;
    char call[9];
    int active;           /* 0 once kicked out */
    struct conn *conn;    /* attendee program connected as this attendee, or NULL */
};
struct conn { int fd; struct att *att; };
struct event {
    struct event *next;
    int stream;           /* 0: command callback, 1: stream callback */
    int code;
    int sender;
    char *inst;
    unsigned char *buf;
    int len;
};

/* All state below is guarded by mu. */
static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t cv = PTHREAD_COND_INITIALIZER;
static CommandCallback cmd_cb;
static StreamCallback strm_cb;
static struct event *ev_head, *ev_tail;
static int worker_started, listener_started;
static unsigned int seed;
static char *friend_list;          /* last SET_FRIEND_LIST */
static int meeting_open;
static char meeting_no[9], meeting_key[17];
static struct att atts[MAX_ATT];
static int natt, next_id;
static char *friend_copy;          /* handed out by GetFriendList */
static int port_used;

/* ---------------------------------------------------------------- log */

static pthread_mutex_t log_mu = PTHREAD_MUTEX_INITIALIZER;
static FILE *log_file;

static void mpc_log(const char *fmt, ...)
{
    va_list ap;
    char stamp[32];
    time_t now = time(NULL);
    pthread_mutex_lock(&log_mu);
    if (log_file == NULL) {
        const char *path = getenv("MPC_LOG");
        log_file = fopen(path && *path ? path : "mpc.log", "a");
    }
    if (log_file != NULL) {
        strftime(stamp, sizeof stamp, "%Y-%m-%d %H:%M:%S", localtime(&now));
        fprintf(log_file, "%s ", stamp);
        va_start(ap, fmt);
        vfprintf(log_file, fmt, ap);
        va_end(ap);
        fputc('\n', log_file);
        fflush(log_file);
    }
    pthread_mutex_unlock(&log_mu);
}

static const char *s(const char *str)
{
    return str ? str : "(null)";
}

/* ---------------------------------------------------------------- callbacks */

static void *worker(void *unused)
{
    (void) unused;
    for (;;) {
        pthread_mutex_lock(&mu);
        while (ev_head == NULL)
            pthread_cond_wait(&cv, &mu);
        struct event *ev = ev_head;
        ev_head = ev->next;
        if (ev_head == NULL) ev_tail = NULL;
        CommandCallback ccb = cmd_cb;
        StreamCallback scb = strm_cb;
        pthread_mutex_unlock(&mu);

        if (!ev->stream && ccb != NULL)
            ccb(ev->code, ev->inst, (int) strlen(ev->inst), ev->inst);
        else if (ev->stream && scb != NULL)
            scb(ev->code, ev->sender, ev->buf, ev->len);
        else
            mpc_log("no %s callback registered, dropped %d", ev->stream ? "stream" : "command", ev->code);
        free(ev->inst);
        free(ev->buf);
        free(ev);
    }
    return NULL;
}

/* Queues a callback; mu must be held. */
static void push(struct event *ev)
{
    if (!worker_started) {
        pthread_t t;
        pthread_create(&t, NULL, worker, NULL);
        pthread_detach(t);
        worker_started = 1;
    }
    if (ev_tail) ev_tail->next = ev; else ev_head = ev;
    ev_tail = ev;
    pthread_cond_signal(&cv);
}

static void push_cmd(int cmd, const char *inst)
{
    struct event *ev = calloc(1, sizeof *ev);
    ev->code = cmd;
    ev->inst = strdup(inst);
    mpc_log("callback %d \"%s\"", cmd, inst);
    push(ev);
}

static void push_stream(int type, int sender, unsigned char *buf, int len)
{
    struct event *ev = calloc(1, sizeof *ev);
    ev->stream = 1;
    ev->code = type;
    ev->sender = sender;
    ev->buf = buf;
    ev->len = len;
    ev->inst = NULL;
    push(ev);
}

/* ---------------------------------------------------------------- meeting state (mu held) */

static unsigned int rnd(unsigned int below)
{
    if (seed == 0) seed = (unsigned int) time(NULL) ^ (unsigned int) getpid() << 8;
    return (unsigned int) rand_r(&seed) % below;
}

static void send_line(struct conn *c, const char *line)
{
    size_t len = strlen(line), done = 0;
    while (done < len) {
        ssize_t n = send(c->fd, line + done, len - done, MSG_NOSIGNAL);
        if (n < 0 && errno == EINTR) continue;
        if (n <= 0) return;
        done += (size_t) n;
    }
}

/* Tells the attendee program why it is let go and cuts it off; its reader thread cleans up. */
static void disconnect(struct att *a, const char *why)
{
    if (a->conn == NULL) return;
    send_line(a->conn, why);
    shutdown(a->conn->fd, SHUT_RDWR);
    a->conn->att = NULL;
    a->conn = NULL;
}

static struct att *find_id(int id)
{
    for (int i = 0; i < natt; i++)
        if (atts[i].active && atts[i].id == id) return &atts[i];
    return NULL;
}

static struct att *find_hex(const char *hex)
{
    for (int i = 0; i < natt; i++)
        if (atts[i].active && strcasecmp(atts[i].hex, hex) == 0) return &atts[i];
    return NULL;
}

static struct att *find_name(const char *name)
{
    for (int i = 0; i < natt; i++)
        if (atts[i].active && strcasecmp(atts[i].name, name) == 0) return &atts[i];
    return NULL;
}

static struct att *add_att(const char *hex, int id)
{
    struct att *a = &atts[natt++];
    int unique;
    a->hex = strdup(hex);
    a->name = hex16_to_utf8(hex);
    a->id = id;
    a->active = 1;
    a->conn = NULL;
    do {
        snprintf(a->call, sizeof a->call, "%08u", 10000000 + rnd(90000000));
        unique = 1;
        for (int i = 0; i < natt - 1; i++)
            if (strcmp(atts[i].call, a->call) == 0) unique = 0;
    } while (!unique);
    return a;
}

static void end_meeting(void)
{
    for (int i = 0; i < natt; i++) {
        disconnect(&atts[i], "CLOSED\n");
        free(atts[i].hex);
        free(atts[i].name);
    }
    natt = 0;
    meeting_open = 0;
}

/* Next "hexName" of a friend list "hexName:x/hexName:x/" into out; returns the rest or NULL. */
static const char *next_friend(const char *p, char *out, size_t size)
{
    while (*p == '/') p++;
    if (*p == '\0') return NULL;
    size_t n = strcspn(p, ":/");
    if (n >= size) n = size - 1;
    memcpy(out, p, n);
    out[n] = '\0';
    p += strcspn(p, "/");
    return p;
}

/* ---------------------------------------------------------------- attendee connections */

/* Value of attribute key="..." inside [p, end), or NULL. Returns malloc'd string. */
static char *xml_attr(const char *p, const char *end, const char *key)
{
    size_t k = strlen(key);
    for (const char *q = p + 1; q + k + 2 < end; q++) {
        if (isspace((unsigned char) q[-1]) && strncmp(q, key, k) == 0 && q[k] == '=' && q[k + 1] == '"') {
            const char *v = q + k + 2, *ve = memchr(v, '"', (size_t) (end - v));
            return ve ? strndup(v, (size_t) (ve - v)) : NULL;
        }
    }
    return NULL;
}

/* Contact name of an e-mail address in maillist.dat, or NULL. Returns malloc'd string. */
static char *maillist_name(const char *email)
{
    FILE *f = fopen("maillist.dat", "rb");
    char *text = NULL, *name = NULL;
    size_t len = 0;
    if (f == NULL) return NULL;
    FILE *m = open_memstream(&text, &len);
    char chunk[4096];
    size_t n;
    while ((n = fread(chunk, 1, sizeof chunk, f)) > 0)
        fwrite(chunk, 1, n, m);
    fclose(m);
    fclose(f);
    for (char *p = text; name == NULL && (p = strstr(p, "<row")) != NULL; p++) {
        char *end = strchr(p, '>');
        if (end == NULL) break;
        char *mail = xml_attr(p, end, "email");
        if (mail && strcasecmp(mail, email) == 0)
            name = xml_attr(p, end, "name");
        free(mail);
    }
    free(text);
    return name;
}

static void join(struct conn *c, const char *key)
{
    char line[128], id[16], payload[2048];
    struct att *a;
    if (c->att) {
        send_line(c, "ERROR already joined\n");
        return;
    }
    if (!meeting_open) {
        send_line(c, "ERROR no meeting is open\n");
        return;
    }
    a = find_name(key);
    if (a == NULL && strchr(key, '@')) {
        char *name = maillist_name(key);
        if (name) a = find_name(name);
        free(name);
    }
    if (a == NULL) {
        send_line(c, "ERROR not invited to this meeting\n");
        mpc_log("attendee \"%s\" refused: not invited", key);
        return;
    }
    if (a->conn) {
        send_line(c, "ERROR this attendee has already joined\n");
        return;
    }
    a->conn = c;
    c->att = a;
    snprintf(line, sizeof line, "JOINED %d %s %s\n", a->id, a->call, meeting_no);
    send_line(c, line);
    mpc_log("attendee %d \"%s\" joined", a->id, a->name);
    snprintf(payload, sizeof payload, "%s:%d", a->hex, a->id);
    push_cmd(7, payload);
    snprintf(id, sizeof id, "%d", a->id);
    push_cmd(5, id);
    snprintf(payload, sizeof payload, "%s/%s", a->hex, a->hex);
    push_cmd(22, payload);
}

static void request(struct conn *c, char *line)
{
    char *arg = strchr(line, ' ');
    if (arg) *arg++ = '\0'; else arg = "";

    if (strcmp(line, "JOIN") == 0) {
        join(c, arg);
    } else if (strcmp(line, "STREAM") == 0) {
        int type = atoi(arg);
        char *hex = strchr(arg, ' ');
        size_t len;
        if (c->att == NULL || hex == NULL) {
            send_line(c, "ERROR not joined\n");
            return;
        }
        unsigned char *buf = hex_decode(hex, &len);
        mpc_log("stream from attendee %d: type=%d len=%zu", c->att->id, type, len);
        push_stream(type, c->att->id, buf, (int) len);
    } else if (strcmp(line, "LEAVE") == 0) {
        char id[16];
        if (c->att == NULL) {
            send_line(c, "ERROR not joined\n");
            return;
        }
        snprintf(id, sizeof id, "%d", c->att->id);
        mpc_log("attendee %s left", id);
        c->att->conn = NULL;
        c->att = NULL;
        send_line(c, "OK leave\n");
        push_cmd(6, id);
    } else if (strcmp(line, "FAIL") == 0 || strcmp(line, "BROKEN") == 0 || strcmp(line, "DROP") == 0) {
        int cmd = line[0] == 'F' ? 10 : line[0] == 'B' ? 39 : 23;
        char ok[32];
        mpc_log("attendee asks for %s", line);
        push_cmd(cmd, "");
        snprintf(ok, sizeof ok, "OK %s\n", line);
        send_line(c, ok);
    } else {
        send_line(c, "ERROR unknown request\n");
    }
}

static void *reader(void *p)
{
    struct conn *c = p;
    FILE *in = fdopen(c->fd, "r");
    char *line = NULL;
    size_t size = 0;
    ssize_t n;
    while ((n = getline(&line, &size, in)) > 0) {
        while (n > 0 && (line[n - 1] == '\n' || line[n - 1] == '\r')) line[--n] = '\0';
        pthread_mutex_lock(&mu);
        request(c, line);
        pthread_mutex_unlock(&mu);
    }
    pthread_mutex_lock(&mu);
    if (c->att) {    /* connection lost while in the meeting */
        char id[16];
        snprintf(id, sizeof id, "%d", c->att->id);
        mpc_log("attendee %s disconnected", id);
        c->att->conn = NULL;
        c->att = NULL;
        push_cmd(6, id);
    }
    pthread_mutex_unlock(&mu);
    free(line);
    fclose(in);
    free(c);
    return NULL;
}

static void *listener(void *p)
{
    int lfd = (int) (long) p;
    for (;;) {
        int fd = accept(lfd, NULL, NULL);
        if (fd < 0) {
            if (errno == EINTR || errno == ECONNABORTED) continue;
            mpc_log("accept failed: %s", strerror(errno));
            return NULL;
        }
        struct conn *c = calloc(1, sizeof *c);
        pthread_t t;
        c->fd = fd;
        pthread_create(&t, NULL, reader, c);
        pthread_detach(t);
    }
}

/* Starts the loopback listener once; mu must be held. */
static void start_listener(void)
{
    struct sockaddr_in addr;
    const char *env = getenv("MPC_PORT");
    int port = env && *env ? atoi(env) : 27100, one = 1;
    int lfd = socket(AF_INET, SOCK_STREAM, 0);
    pthread_t t;

    if (listener_started) return;
    memset(&addr, 0, sizeof addr);
    addr.sin_family = AF_INET;
    addr.sin_port = htons((unsigned short) port);
    addr.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    setsockopt(lfd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one);
    if (bind(lfd, (struct sockaddr *) &addr, sizeof addr) < 0 || listen(lfd, 16) < 0) {
        mpc_log("cannot listen on 127.0.0.1:%d: %s", port, strerror(errno));
        close(lfd);
        return;
    }
    port_used = port;
    listener_started = 1;
    pthread_create(&t, NULL, listener, (void *) (long) lfd);
    pthread_detach(t);
    mpc_log("listening on 127.0.0.1:%d", port);
}

/* ---------------------------------------------------------------- commands (mu held) */

static void open_meeting(const struct OPEN_MEETING_in *in)
{
    char *user = in && in->szUserName ? hex16_to_utf8(in->szUserName) : strdup("");
    char hex[1024], part[1100];
    const char *p = friend_list ? friend_list : "";
    char *payload = NULL, *ids = NULL;
    size_t plen = 0, ilen = 0;
    FILE *out, *idout;
    char old[9];

    mpc_log("cmd 4 OPEN_MEETING company=%s user=%s (%s) email=%s", s(in ? in->szCompanyId : NULL),
            s(in ? in->szUserName : NULL), user, s(in ? in->csEmailAddr : NULL));
    free(user);
    if (meeting_open) end_meeting();
    start_listener();

    strcpy(old, meeting_no);
    do snprintf(meeting_no, sizeof meeting_no, "%08u", 10000000 + rnd(90000000));
    while (strcmp(meeting_no, old) == 0);
    for (int i = 0; i < 16; i++) meeting_key[i] = "0123456789abcdef"[rnd(16)];
    meeting_key[16] = '\0';
    meeting_open = 1;
    next_id = 1;

    /* The client reads the ports as Java short: a port above 32767 is given as its 16-bit
     * signed value (e.g. 47100 -> -18436), as the client's JOIN_MEETING_in stores it. */
    out = open_memstream(&payload, &plen);
    idout = open_memstream(&ids, &ilen);
    fprintf(out, "%s/%s/127.0.0.1:%d:%d", meeting_no, meeting_key, (short) port_used, (short) port_used);
    while ((p = next_friend(p, hex, sizeof hex)) != NULL) {
        if (hex[0] == '\0' || find_hex(hex) || natt == MAX_ATT) continue;
        struct att *a = add_att(hex, next_id++);
        snprintf(part, sizeof part, "/%s:%s", a->hex, a->call);
        fputs(part, out);
        fprintf(idout, "%s%s:%d", ftell(idout) ? "/" : "", a->hex, a->id);
        mpc_log("attendee %d \"%s\" invited, call number %s", a->id, a->name, a->call);
    }
    fclose(out);
    fclose(idout);
    mpc_log("meeting %s opened, key %s", meeting_no, meeting_key);
    push_cmd(8, payload);
    if (*ids) push_cmd(7, ids);
    free(payload);
    free(ids);
}

static void invite(const struct SET_FRIEND_LIST_in *in)
{
    char hex[1024], part[1100];
    const char *p = in && in->szFriends ? in->szFriends : "";
    char *payload = NULL;
    size_t plen = 0;
    FILE *out = open_memstream(&payload, &plen);
    int count = 0;

    mpc_log("cmd 6 INVITE_FRIEND size=%d friends=%s", in ? in->nSize : 0, p);
    while ((p = next_friend(p, hex, sizeof hex)) != NULL) {
        struct att *a = NULL;
        if (hex[0] == '\0') continue;
        if (meeting_open) {
            a = find_hex(hex);
            const char *max = getenv("MPC_MAX_ATT");
            if (a == NULL && natt < (max && atoi(max) > 0 && atoi(max) < MAX_ATT ? atoi(max) : MAX_ATT))
                a = add_att(hex, next_id++);
        }
        if (a)
            snprintf(part, sizeof part, "%s%s:%d:%s", count ? "/" : "", a->hex, a->id, a->call);
        else
            snprintf(part, sizeof part, "%s%s:999999:00000000", count ? "/" : "", hex);
        fputs(part, out);
        count++;
        if (a) mpc_log("attendee %d \"%s\" invited, call number %s", a->id, a->name, a->call);
    }
    fclose(out);
    if (count) push_cmd(26, payload);
    free(payload);
}

static void kickout(int id)
{
    struct att *a = find_id(id);
    char ids[16];
    mpc_log("cmd 18 KICKOUT_USER id=%d", id);
    if (a == NULL) return;
    a->active = 0;
    if (a->conn) {
        disconnect(a, "KICKED\n");
        snprintf(ids, sizeof ids, "%d", id);
        push_cmd(6, ids);
    }
    mpc_log("attendee %d \"%s\" removed from the meeting", id, a->name);
}

void SendCommand(int cmd, void *arg)
{
    pthread_mutex_lock(&mu);
    switch (cmd) {
    case 9998: mpc_log("cmd 9998 SET_HOST_IDENTY"); break;
    case 0: mpc_log("cmd 0 INITIATION"); break;
    case 1:
        cmd_cb = (CommandCallback) arg;
        mpc_log("cmd 1 SET_COMMAND_CALLBACK %p", arg);
        break;
    case 2:
        strm_cb = (StreamCallback) arg;
        mpc_log("cmd 2 SET_STREAM_CALLBACK %p", arg);
        break;
    case 3: {
        const struct SET_FRIEND_LIST_in *in = arg;
        free(friend_list);
        friend_list = strdup(in && in->szFriends ? in->szFriends : "");
        mpc_log("cmd 3 SET_FRIEND_LIST size=%d friends=%s", in ? in->nSize : 0, friend_list);
        break;
    }
    case 4: open_meeting(arg); break;
    case 5: {
        const struct JOIN_MEETING_in *in = arg;
        if (in)
            mpc_log("cmd 5 JOIN_MEETING user=%s email=%s key=%s meeting=%s call=%s server=%s udp=%d tcp=%d",
                    s(in->szUserName), s(in->szEmailAddr), s(in->szSecureKey), s(in->szMeetingID),
                    s(in->szCallNo), s(in->szSNServerURL), in->nSNUDPPort, in->nSNTCPPort);
        break;
    }
    case 6: invite(arg); break;
    case 7: mpc_log("cmd 7 EXIT"); break;
    case 8:
        mpc_log("cmd 8 CLOSE_METING meeting=%s", meeting_open ? meeting_no : "(none)");
        end_meeting();
        break;
    case 9: {
        const struct NOTIFY_in *in = arg;
        char *text = in && in->szMsg ? hex16_to_utf8(in->szMsg) : strdup("");
        mpc_log("cmd 9 NOTIFY_INLINE to=%s msg=%s (%s)", s(in ? in->szToWebId : NULL),
                s(in ? in->szMsg : NULL), text);
        free(text);
        break;
    }
    case 11: mpc_log("cmd 11 AGENT_INIT"); break;
    case 12: mpc_log("cmd 12 AGENT_START server=%d", arg ? ((struct AGENT_START_in *) arg)->nServerID : -1); break;
    case 13: mpc_log("cmd 13 AGENT_STOP"); break;
    case 14: mpc_log("cmd 14 AGENT_RELEASE"); break;
    case 15: mpc_log("cmd 15 WINVNC_START id=%d", arg ? ((struct AGENT_START_in *) arg)->nServerID : -1); break;
    case 16: mpc_log("cmd 16 AGENT_VIEW_TOGGLE value=%d", arg ? ((struct AGENT_START_in *) arg)->nServerID : -1); break;
    case 17: mpc_log("cmd 17 WINVNC_STOP"); break;
    case 18: kickout(arg ? ((struct KICKOUT_in *) arg)->nSenderID : -1); break;
    case 21: mpc_log("cmd 21 SUPPORTER_REDIRECT_MEETING meeting=%s",
                     s(arg ? ((struct SUPPORTER_REDIRECT_MEETING_in *) arg)->pMeeting : NULL)); break;
    case 24: mpc_log("cmd 24 LOCAL_AUDIO_SPEEK"); break;
    case 25: mpc_log("cmd 25 LOCAL_AUDIO_MUTE"); break;
    case 30: mpc_log("cmd 30 WINVNC_EXEC id=%d", arg ? ((struct AGENT_START_in *) arg)->nServerID : -1); break;
    case 40: mpc_log("cmd 40 SET_DIR folder=%s", s(arg)); break;
    case 41: {
        const struct LOGIN_in *in = arg;
        if (in)
            mpc_log("cmd 41 SET_LOGIN webId=%s key=%s ip=%s loginNum=%s", s(in->szWebId),
                    s(in->szSecureKey), s(in->szIp), s(in->szLoginNum));
        break;
    }
    case 42: mpc_log("cmd 42 SET_LOGOUT"); break;
    case 100: mpc_log("cmd 100 AUDIO_DEV_READ_SEND"); break;
    case 101: mpc_log("cmd 101 AUDIO_DEV_SET_SEND device=%d", arg ? ((struct SET_AUDIO_in *) arg)->audioDevId : -1); break;
    case 102: mpc_log("cmd 102 AUDIO_SPEAKER_OLUMN_SET_SEND volume=%lld",
                      arg ? ((struct SET_AUDIO_Volumn_in *) arg)->audioVoumn : -1LL); break;
    case 103: mpc_log("cmd 103 AUDIO_START_SEND"); break;
    case 104: mpc_log("cmd 104 AUDIO_STOP_SEND"); break;
    case 106: mpc_log("cmd 106 AUDIO_MIC_VOLUMN_SET_SEND volume=%lld",
                      arg ? ((struct SET_AUDIO_Volumn_in *) arg)->audioVoumn : -1LL); break;
    default: mpc_log("cmd %d (unknown) arg=%p", cmd, arg); break;
    }
    pthread_mutex_unlock(&mu);
}

long SendStream(int type, const char *targets, const unsigned char *buf, int len)
{
    char *hex = hex_encode(buf, len > 0 ? (size_t) len : 0);
    size_t size = strlen(hex) + 64;
    char *line = malloc(size);
    const char *p = targets ? targets : "";
    long delivered = 0;

    snprintf(line, size, "STREAM %d %d %s\n", type, HOST_ID, hex);
    pthread_mutex_lock(&mu);
    while (*p) {
        char *end;
        long id = strtol(p, &end, 10);
        if (end == p) {
            p++;
            continue;
        }
        struct att *a = find_id((int) id);
        if (a && a->conn) {
            send_line(a->conn, line);
            delivered++;
        }
        p = end;
    }
    pthread_mutex_unlock(&mu);
    mpc_log("stream type=%d targets=%s len=%d delivered=%ld", type, s(targets), len, delivered);
    free(line);
    free(hex);
    return delivered;
}

/* The current meeting's attendees, "hexName:id/hexName:id/", valid until CloseFriendList. */
void GetFriendList(char **out)
{
    size_t len = 0;
    pthread_mutex_lock(&mu);
    free(friend_copy);
    FILE *f = open_memstream(&friend_copy, &len);
    for (int i = 0; i < natt; i++)
        if (atts[i].active) fprintf(f, "%s:%d/", atts[i].hex, atts[i].id);
    fclose(f);
    if (out) *out = friend_copy;
    pthread_mutex_unlock(&mu);
    mpc_log("GetFriendList %s", friend_copy);
}

void CloseFriendList(void)
{
    pthread_mutex_lock(&mu);
    free(friend_copy);
    friend_copy = NULL;
    pthread_mutex_unlock(&mu);
    mpc_log("CloseFriendList");
}
