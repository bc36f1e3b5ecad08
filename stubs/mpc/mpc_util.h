/*
 * Helpers shared by the MPC stand-in (MPC.c, stands in for the client's native meeting network
 * core "MPC") and its attendee program (attendee.c): hex text <-> bytes and UTF-8 <-> UTF-16,
 * because the client sends names as hex of Java "UTF-16" bytes (big-endian with BOM FE FF)
 * and chat text as those bytes.
 */
#ifndef MPC_UTIL_H
#define MPC_UTIL_H

#include <stddef.h>

/* Bytes -> hex digits (upper case, no separators). Returns malloc'd string. */
char *hex_encode(const unsigned char *buf, size_t len);
/* Hex digits -> bytes; characters that are not hex digits are skipped. Returns malloc'd bytes. */
unsigned char *hex_decode(const char *hex, size_t *len);
/* UTF-16 bytes (BOM FE FF or FF FE honoured, big-endian without) -> malloc'd UTF-8 string. */
char *utf16_to_utf8(const unsigned char *buf, size_t len);
/* UTF-8 string -> malloc'd UTF-16 big-endian bytes with BOM FE FF, as Java getBytes("UTF-16"). */
unsigned char *utf8_to_utf16(const char *s, size_t *len);
/* Hex of UTF-16 bytes (what the client calls a hex name) -> malloc'd UTF-8 string. */
char *hex16_to_utf8(const char *hex);

#endif
