/*
 * Helpers shared by the MPC stand-in (MPC.c, stands in for the client's native meeting network
 * core "MPC") and its attendee program (attendee.c). See mpc_util.h.
 */
#include "mpc_util.h"

#include <stdlib.h>
#include <string.h>

char *hex_encode(const unsigned char *buf, size_t len)
{
    static const char digits[] = "0123456789ABCDEF";
    char *out = malloc(len * 2 + 1);
    for (size_t i = 0; i < len; i++) {
        out[2 * i] = digits[buf[i] >> 4];
        out[2 * i + 1] = digits[buf[i] & 15];
    }
    out[len * 2] = '\0';
    return out;
}

static int hexval(char c)
{
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
}

unsigned char *hex_decode(const char *hex, size_t *len)
{
    unsigned char *out = malloc(strlen(hex) / 2 + 1);
    size_t n = 0;
    int high = -1;
    for (; *hex; hex++) {
        int v = hexval(*hex);
        if (v < 0) continue;
        if (high < 0) {
            high = v;
        } else {
            out[n++] = (unsigned char) (high << 4 | v);
            high = -1;
        }
    }
    *len = n;
    return out;
}

static size_t put_utf8(char *out, unsigned long cp)
{
    if (cp < 0x80) { out[0] = (char) cp; return 1; }
    if (cp < 0x800) {
        out[0] = (char) (0xC0 | cp >> 6);
        out[1] = (char) (0x80 | (cp & 0x3F));
        return 2;
    }
    if (cp < 0x10000) {
        out[0] = (char) (0xE0 | cp >> 12);
        out[1] = (char) (0x80 | (cp >> 6 & 0x3F));
        out[2] = (char) (0x80 | (cp & 0x3F));
        return 3;
    }
    out[0] = (char) (0xF0 | cp >> 18);
    out[1] = (char) (0x80 | (cp >> 12 & 0x3F));
    out[2] = (char) (0x80 | (cp >> 6 & 0x3F));
    out[3] = (char) (0x80 | (cp & 0x3F));
    return 4;
}

char *utf16_to_utf8(const unsigned char *buf, size_t len)
{
    int little = 0;
    size_t i = 0, n = 0;
    char *out = malloc(len / 2 * 3 + 1);
    if (len >= 2 && buf[0] == 0xFE && buf[1] == 0xFF) {
        i = 2;
    } else if (len >= 2 && buf[0] == 0xFF && buf[1] == 0xFE) {
        i = 2;
        little = 1;
    }
    for (; i + 1 < len; i += 2) {
        unsigned long u = little ? (unsigned long) (buf[i + 1] << 8 | buf[i])
                                 : (unsigned long) (buf[i] << 8 | buf[i + 1]);
        if (u >= 0xD800 && u < 0xDC00 && i + 3 < len) {
            unsigned long lo = little ? (unsigned long) (buf[i + 3] << 8 | buf[i + 2])
                                      : (unsigned long) (buf[i + 2] << 8 | buf[i + 3]);
            if (lo >= 0xDC00 && lo < 0xE000) {
                u = 0x10000 + ((u - 0xD800) << 10) + (lo - 0xDC00);
                i += 2;
            }
        }
        if (u >= 0xD800 && u < 0xE000) u = 0xFFFD;   /* lone surrogate */
        n += put_utf8(out + n, u);
    }
    out[n] = '\0';
    return out;
}

unsigned char *utf8_to_utf16(const char *s, size_t *len)
{
    const unsigned char *p = (const unsigned char *) s;
    unsigned char *out = malloc(strlen(s) * 4 + 2);
    size_t n = 0;
    out[n++] = 0xFE;
    out[n++] = 0xFF;
    while (*p) {
        unsigned long cp;
        int more;
        if (*p < 0x80) { cp = *p; more = 0; }
        else if ((*p & 0xE0) == 0xC0) { cp = *p & 0x1F; more = 1; }
        else if ((*p & 0xF0) == 0xE0) { cp = *p & 0x0F; more = 2; }
        else if ((*p & 0xF8) == 0xF0) { cp = *p & 0x07; more = 3; }
        else { cp = 0xFFFD; more = 0; }
        p++;
        for (; more > 0; more--, p++) {
            if ((*p & 0xC0) != 0x80) { cp = 0xFFFD; break; }
            cp = cp << 6 | (*p & 0x3F);
        }
        if (cp >= 0x10000) {
            unsigned long hi = 0xD800 + ((cp - 0x10000) >> 10), lo = 0xDC00 + (cp & 0x3FF);
            out[n++] = (unsigned char) (hi >> 8);
            out[n++] = (unsigned char) hi;
            out[n++] = (unsigned char) (lo >> 8);
            out[n++] = (unsigned char) lo;
        } else {
            out[n++] = (unsigned char) (cp >> 8);
            out[n++] = (unsigned char) cp;
        }
    }
    *len = n;
    return out;
}

char *hex16_to_utf8(const char *hex)
{
    size_t len;
    unsigned char *bytes = hex_decode(hex, &len);
    char *s = utf16_to_utf8(bytes, len);
    free(bytes);
    return s;
}
