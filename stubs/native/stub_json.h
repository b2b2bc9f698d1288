/*
 * Stand-in helper for the native algorithm stand-ins (the vendor's algorithm libraries can't be had):
 * reads the numbers of the JSON the Java side sends (Gson output) and builds the JSON it parses.
 */
#ifndef STUB_JSON_H
#define STUB_JSON_H

#include <math.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* Reads a JSON number at p (the C locale's way, whatever the process locale); *end = p if none. */
static double json_strtod(const char *p, const char **end) {
    const char *q = p;
    double sign = 1, v = 0, scale = 1;
    int digits = 0, exp = 0, expSign = 1;
    if (*q == '-') {
        sign = -1;
        q++;
    }
    for (; *q >= '0' && *q <= '9'; q++, digits++) {
        v = v * 10 + (*q - '0');
    }
    if (*q == '.') {
        for (q++; *q >= '0' && *q <= '9'; q++, digits++) {
            v = v * 10 + (*q - '0');
            scale *= 10;
        }
    }
    if (!digits) {
        *end = p;
        return 0;
    }
    if ((*q == 'e' || *q == 'E') && (q[1] == '-' || q[1] == '+' || (q[1] >= '0' && q[1] <= '9'))) {
        q++;
        if (*q == '-' || *q == '+') {
            expSign = *q++ == '-' ? -1 : 1;
        }
        for (; *q >= '0' && *q <= '9'; q++) {
            exp = exp * 10 + (*q - '0');
        }
    }
    *end = q;
    v = sign * v / scale;
    for (; exp > 0; exp--) {
        v = expSign > 0 ? v * 10 : v / 10;
    }
    return v;
}

/* The value after the first "key": at or after s, or NULL. */
static const char *json_value(const char *s, const char *key) {
    char pattern[64];
    snprintf(pattern, sizeof(pattern), "\"%s\"", key);
    const char *p = s ? strstr(s, pattern) : NULL;
    if (!p) {
        return NULL;
    }
    p += strlen(pattern);
    while (*p == ' ' || *p == ':') {
        p++;
    }
    return p;
}

/* The number after "key":, or def when there is none. */
static double json_number(const char *s, const char *key, double def) {
    const char *p = json_value(s, key);
    const char *end = p;
    double v = p ? json_strtod(p, &end) : 0;
    return (p && end != p) ? v : def;
}

/*
 * Appends the numbers of every "key":[...] array in s to out (up to max in all, from *count on);
 * returns where the last array ended, or s when there was none.
 */
static const char *json_arrays(const char *s, const char *key, double *out, int max, int *count) {
    const char *p;
    while (s && (p = json_value(s, key)) != NULL) {
        s = p;
        if (*p != '[') {
            continue;
        }
        p++;
        while (*p && *p != ']') {
            const char *end;
            double v = json_strtod(p, &end);
            if (end == p) {
                p++;
                continue;
            }
            if (*count < max) {
                out[(*count)++] = v;
            }
            p = end;
        }
        s = p;
    }
    return s;
}

typedef struct {
    char *text;
    size_t len;
    size_t cap;
} json_out;

static void json_add(json_out *o, const char *fmt, ...) {
    va_list ap;
    for (;;) {
        size_t room = o->cap - o->len;
        va_start(ap, fmt);
        int n = vsnprintf(o->text ? o->text + o->len : NULL, o->text ? room : 0, fmt, ap);
        va_end(ap);
        if (o->text && (size_t) n < room) {
            o->len += (size_t) n;
            return;
        }
        o->cap = (o->cap + (size_t) n + 1) * 2;
        o->text = realloc(o->text, o->cap);
    }
}

/* Appends v with 4 decimals, without the process locale's decimal sign. */
static void json_add_number(json_out *o, double v) {
    long long scaled = (long long) (fabs(v) * 10000 + 0.5);
    json_add(o, "%s%lld.%04lld", v < 0 && scaled ? "-" : "", scaled / 10000, scaled % 10000);
}

/* Appends [v0,v1,...]. */
static void json_add_array(json_out *o, const double *v, int n) {
    json_add(o, "[");
    for (int i = 0; i < n; i++) {
        if (i) {
            json_add(o, ",");
        }
        json_add_number(o, v[i]);
    }
    json_add(o, "]");
}

#endif
