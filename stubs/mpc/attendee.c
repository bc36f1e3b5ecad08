/*
 * mpc-attendee: the attendee side for the MPC stand-in (stubs/mpc/MPC.c, which stands in for the
 * client's native meeting network core "MPC"). It plays one invited contact: it connects to the
 * library in the host's process on 127.0.0.1, joins the open meeting, talks to the host and prints
 * what the host sends.
 *
 * Usage:   mpc-attendee [name-or-email]      (given: joins at once, as "join" below)
 * Env:     MPC_PORT  port the library listens on (default 27100)
 *
 * Commands, one per line on stdin (end of input = quit):
 *   join <name-or-email>   join the open meeting as that invited contact (host: callbacks 7, 5, 22);
 *                          also sends the host this machine's info (MESSAGE stream)
 *   chat <text>            chat line to the host (stream type 1, UTF-16 as the client's chat panel)
 *   cmd <hex> [<hex>...]   command bytes to the host (stream type 0), e.g. "cmd 51" ask to speak,
 *                          53 ask control, 59 ask to be presenter, 58 / 50 desktop share
 *                          started / stopped, 5A leaving
 *   fail | broken | drop   make the library report meeting failure (callback 10), broken
 *                          network (39), dropped meeting (23)
 *   leave                  leave the meeting (host: callback 6); "join" may follow
 *   quit                   disconnect and exit (host: callback 6 if still in the meeting)
 *
 * Output, one line each on stdout:
 *   joined <id> <callNo> <meetingNo>
 *   chat <senderId> <text>
 *   message <senderId> <fields>       MESSAGE stream, '#'-separated, UTF-16 hex fields decoded
 *   cmd <senderId> <bytes in hex>     e.g. "cmd 0 6B"
 *   stream <type> <senderId> <bytes in hex>   any other stream type
 *   ok <what> | error <reason> | kicked | closed | disconnected
 */
#include "mpc_util.h"

#include <arpa/inet.h>
#include <netinet/in.h>
#include <poll.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <time.h>
#include <unistd.h>

struct linebuf { char data[1 << 16]; size_t len; };

static int sock = -1;
static int self_id = -1;

/* Prints one output line and flushes it. */
static void say(const char *fmt, ...)
{
    va_list ap;
    va_start(ap, fmt);
    vprintf(fmt, ap);
    va_end(ap);
    putchar('\n');
    fflush(stdout);
}

static void send_text(const char *text)
{
    size_t len = strlen(text), done = 0;
    while (sock >= 0 && done < len) {
        ssize_t n = send(sock, text + done, len - done, MSG_NOSIGNAL);
        if (n <= 0) return;
        done += (size_t) n;
    }
}

static void send_stream(int type, const unsigned char *buf, size_t len)
{
    char *hex = hex_encode(buf, len);
    char head[32];
    snprintf(head, sizeof head, "STREAM %d ", type);
    send_text(head);
    send_text(hex);
    send_text("\n");
    free(hex);
}

static int connect_library(void)
{
    struct sockaddr_in addr;
    const char *env = getenv("MPC_PORT");
    int port = env && *env ? atoi(env) : 27100;
    if (sock >= 0) return 1;
    sock = socket(AF_INET, SOCK_STREAM, 0);
    memset(&addr, 0, sizeof addr);
    addr.sin_family = AF_INET;
    addr.sin_port = htons((unsigned short) port);
    addr.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    if (connect(sock, (struct sockaddr *) &addr, sizeof addr) < 0) {
        close(sock);
        sock = -1;
        say("error cannot connect to 127.0.0.1:%d", port);
        return 0;
    }
    return 1;
}

/* Chat as the client's chat panel sends it: text&^senderId/  (H:M GMT+h.hh)/font;r,g,b;size;style;underline
 * (the GMT offset is the standard one, without daylight saving, in hours with two decimals). */
static void chat(const char *text)
{
    time_t now = time(NULL);
    struct tm *tm;
    long off;
    char *msg;
    size_t len;
    unsigned char *bytes;

    tzset();
    tm = localtime(&now);
    off = -(long) timezone;
    len = strlen(text) + 128;
    msg = malloc(len);
    snprintf(msg, len, "%s&^%d/  (%d:%d GMT%c%ld.%02ld)/Dialog;255,255,255;14;0;0", text, self_id,
             tm->tm_hour, tm->tm_min, off > 0 ? '+' : '-', labs(off) / 3600, labs(off) % 3600 * 100 / 3600);
    bytes = utf8_to_utf16(msg, &len);
    send_stream(1, bytes, len);
    free(bytes);
    free(msg);
}

static void command(char *args)
{
    unsigned char bytes[256];
    size_t n = 0;
    char *end;
    for (;;) {
        long v = strtol(args, &end, 16);
        if (end == args || n == sizeof bytes) break;
        bytes[n++] = (unsigned char) v;
        args = end;
    }
    if (n == 0) {
        say("error cmd needs hex bytes");
        return;
    }
    send_stream(0, bytes, n);
}

static void user_line(char *line)
{
    char *arg = strchr(line, ' ');
    if (arg) *arg++ = '\0'; else arg = "";

    if (strcmp(line, "join") == 0) {
        if (*arg == '\0') {
            say("error join needs a name or e-mail");
        } else if (connect_library()) {
            send_text("JOIN ");
            send_text(arg);
            send_text("\n");
        }
    } else if (strcmp(line, "chat") == 0 || strcmp(line, "cmd") == 0 || strcmp(line, "leave") == 0) {
        if (sock < 0 || self_id < 0) {
            say("error not joined");
        } else if (line[1] == 'h') {
            chat(arg);
        } else if (line[1] == 'm') {
            command(arg);
        } else {
            send_text("LEAVE\n");
            self_id = -1;
        }
    } else if (strcmp(line, "fail") == 0 || strcmp(line, "broken") == 0 || strcmp(line, "drop") == 0) {
        if (connect_library())
            send_text(line[0] == 'f' ? "FAIL\n" : line[0] == 'b' ? "BROKEN\n" : "DROP\n");
    } else if (strcmp(line, "quit") == 0) {
        exit(0);
    } else if (*line) {
        say("error unknown command %s", line);
    }
}

/* Prints a MESSAGE stream; fields that are hex of UTF-16 text (FEFF...) are shown decoded. */
static void print_message(const char *sender, const unsigned char *buf, size_t len)
{
    char *text = strndup((const char *) buf, len), *field, *rest = text;
    printf("message %s ", sender);
    for (int first = 1; (field = strsep(&rest, "#")) != NULL; first = 0) {
        int hex16 = strncasecmp(field, "FEFF", 4) == 0 && strspn(field, "0123456789abcdefABCDEF") == strlen(field);
        char *shown = hex16 ? hex16_to_utf8(field) : strdup(field);
        printf("%s%s", first ? "" : "#", shown);
        free(shown);
    }
    putchar('\n');
    fflush(stdout);
    free(text);
}

static void library_line(char *line)
{
    if (strncmp(line, "JOINED ", 7) == 0) {
        char host[256] = "localhost", info[300];
        self_id = atoi(line + 7);
        say("joined %s", line + 7);
        gethostname(host, sizeof host - 1);
        snprintf(info, sizeof info, "%s#127.0.0.1#mpc-attendee", host);
        send_stream(4, (const unsigned char *) info, strlen(info));
    } else if (strncmp(line, "STREAM ", 7) == 0) {
        int type;
        char sender[16], *hex;
        size_t len;
        if (sscanf(line + 7, "%d %15s", &type, sender) != 2 || (hex = strrchr(line, ' ')) == NULL) return;
        unsigned char *buf = hex_decode(hex + 1, &len);
        if (type == 1) {
            char *text = utf16_to_utf8(buf, len), *cut = strstr(text, "&^");
            if (cut) *cut = '\0';
            say("chat %s %s", sender, text);
            free(text);
        } else if (type == 4) {
            print_message(sender, buf, len);
        } else {
            char *spaced = malloc(len * 3 + 1), *q = spaced;
            *q = '\0';
            for (size_t i = 0; i < len; i++)
                q += sprintf(q, i ? " %02X" : "%02X", buf[i]);
            if (type == 0)
                say("cmd %s %s", sender, spaced);
            else
                say("stream %d %s %s", type, sender, spaced);
            free(spaced);
        }
        free(buf);
    } else if (strcmp(line, "KICKED") == 0 || strcmp(line, "CLOSED") == 0) {
        self_id = -1;
        say("%s", line[0] == 'K' ? "kicked" : "closed");
    } else if (strncmp(line, "OK ", 3) == 0) {
        say("ok %s", line + 3);
    } else if (strncmp(line, "ERROR ", 6) == 0) {
        say("error %s", line + 6);
    }
}

/* Reads what fd has and hands each complete line to handle; returns 0 at end of input. */
static int read_lines(int fd, struct linebuf *lb, void (*handle)(char *))
{
    ssize_t n = read(fd, lb->data + lb->len, sizeof lb->data - 1 - lb->len);
    char *nl;
    if (n <= 0) return 0;
    lb->len += (size_t) n;
    lb->data[lb->len] = '\0';
    while ((nl = strchr(lb->data, '\n')) != NULL) {
        size_t used = (size_t) (nl - lb->data) + 1;
        *nl = '\0';
        if (nl > lb->data && nl[-1] == '\r') nl[-1] = '\0';
        handle(lb->data);
        memmove(lb->data, lb->data + used, lb->len - used + 1);
        lb->len -= used;
    }
    if (lb->len == sizeof lb->data - 1) lb->len = 0;   /* overlong line: dropped */
    return 1;
}

int main(int argc, char **argv)
{
    static struct linebuf in, net;
    if (argc > 1) {
        char line[1024];
        snprintf(line, sizeof line, "join %s", argv[1]);
        user_line(line);
    }
    for (;;) {
        struct pollfd fds[2] = { { 0, POLLIN, 0 }, { sock, POLLIN, 0 } };
        if (poll(fds, sock >= 0 ? 2 : 1, -1) < 0) continue;
        if (sock >= 0 && fds[1].revents) {
            int fd = sock;
            if (!read_lines(fd, &net, library_line)) {
                close(fd);
                sock = -1;
                self_id = -1;
                net.len = 0;
                say("disconnected");
            }
        }
        if (fds[0].revents && !read_lines(0, &in, user_line))
            return 0;
    }
}
