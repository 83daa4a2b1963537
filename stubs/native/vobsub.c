/* Stands in for the native "vobsub" library of FormatVobSub.getVobSub(path, sub_path, language,
 * sub_content): decodes one stream of the VobSub pair <path>.idx/<path>.sub, the one whose id is
 * language, or the one at the position sub_content names when it is a number, into
 * <sub_path>-NNNN.pgm images (P5, black = transparent) and <sub_path>.txt ("start:end;" in 90 kHz
 * ticks). Returns "1" when the files can't be read or don't match, "2" for both a language and a
 * position, "3" for no such stream, "4" on success. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct { long long ms; long pos; } Entry;

typedef struct {
    unsigned palette[16];
    int width, height, streams, found, substream, count;
    Entry *entries;
} Index;

/* Reads the palette, the frame size and the timestamps of the stream chosen by lang or number. */
static int read_idx(const char *name, const char *lang, int number, Index *idx) {
    FILE *f = fopen(name, "r");
    char line[1024], id[64];
    int cap = 0, reading = 0, n;
    if (!f) return 0;
    while (fgets(line, sizeof line, f)) {
        unsigned h, m, s, ms;
        unsigned long pos;
        if (sscanf(line, "size: %dx%d", &idx->width, &idx->height) == 2) continue;
        if (!strncmp(line, "palette:", 8)) {
            char *p = line + 8;
            for (int i = 0; i < 16 && *p; i++) {
                idx->palette[i] = strtoul(p, &p, 16);
                while (*p == ',' || *p == ' ') p++;
            }
        } else if (sscanf(line, "id: %63[^,], index: %d", id, &n) == 2) {
            reading = !idx->found && (number >= 0 ? idx->streams == number : !*lang || !strcmp(id, lang));
            if (reading) idx->found = 1, idx->substream = 0x20 + n;
            idx->streams++;
        } else if (reading && sscanf(line, "timestamp: %u:%u:%u:%u, filepos: %lx", &h, &m, &s, &ms, &pos) == 5) {
            if (idx->count == cap) idx->entries = realloc(idx->entries, (cap = cap * 2 + 16) * sizeof(Entry));
            idx->entries[idx->count].ms = ((h * 60LL + m) * 60 + s) * 1000 + ms;
            idx->entries[idx->count++].pos = pos;
        }
    }
    fclose(f);
    return 1;
}

/* Gathers the subpicture unit that starts in the pack at pos: the payloads of the private stream 1
 * packets of the substream, until the unit's size is reached. Returns its size, or 0 when the data
 * there is no such unit. */
static int read_unit(const unsigned char *b, long n, long pos, int substream, unsigned char *unit) {
    int got = 0, size = 0;
    long p = pos;
    if (p + 4 > n || memcmp(b + p, "\0\0\1\xba", 4)) return 0;
    while (p + 6 <= n && !memcmp(b + p, "\0\0\1", 3)) {
        int code = b[p + 3];
        if (code == 0xba) {
            if (p + 14 > n) return 0;
            p += 14 + (b[p + 13] & 7);
            continue;
        }
        long len = b[p + 4] << 8 | b[p + 5], end = p + 6 + len;
        if (end > n) return 0;
        if (code == 0xbd && p + 9 < end) {
            long data = p + 9 + b[p + 8];
            if (data < end && b[data] == substream) {
                int part = (int) (end - data - 1);
                if (got + part > 65536) return 0;
                memcpy(unit + got, b + data + 1, part);
                got += part;
                if (!size && got >= 2) size = unit[0] << 8 | unit[1];
                if (size && got >= size) return size >= 4 ? size : 0;
            }
        }
        p = end;
    }
    return 0;
}

static int nibble(const unsigned char *u, int size, long *nib) {
    long at = (*nib)++;
    return at / 2 >= size ? 0 : at & 1 ? u[at / 2] & 15 : u[at / 2] >> 4;
}

/* Fills every second line from first with the field's run-length coded 2-bit pixels, starting at
 * byte offset start: a run of n pixels of colour c is coded in 1 to 4 nibbles as n << 2 | c with
 * leading zero nibbles, n = 0 meaning up to the line's end; each line ends on a byte boundary. */
static void decode_field(const unsigned char *u, int size, int start, unsigned char *img, int w, int h, int first) {
    long nib = start * 2L;
    for (int y = first; y < h; y += 2) {
        for (int x = 0; x < w;) {
            int v = nibble(u, size, &nib);
            if (v < 0x4) {
                v = v << 4 | nibble(u, size, &nib);
                if (v < 0x10) {
                    v = v << 4 | nibble(u, size, &nib);
                    if (v < 0x40) v = v << 4 | nibble(u, size, &nib);
                }
            }
            int run = v >> 2;
            if (run == 0 || run > w - x) run = w - x;
            memset(img + (long) y * w + x, v & 3, run);
            x += run;
        }
        nib += nib & 1;
    }
}

/* Decodes one unit: its control sequences give the display start/stop delays (in 1024/90000 s),
 * colours, contrasts, area (inside the .idx frame size) and field offsets. Writes the .pgm; start and
 * end are in 90 kHz ticks after the unit's time, end -1 when there is no stop. */
static int decode_unit(const unsigned char *u, int size, const Index *idx, const char *pgm, long *start, long *end) {
    int color[4] = {0, 1, 2, 3}, alpha[4] = {0, 15, 15, 15}, x1 = 0, x2 = -1, y1 = 0, y2 = -1, top = 0, bottom = 0;
    int off = u[2] << 8 | u[3], last = -1;
    *start = *end = -1;
    while (off > last && off + 4 <= size) {
        long delay = (u[off] << 8 | u[off + 1]) * 1024L;
        int p = off + 4, cmd;
        while (p < size && (cmd = u[p++]) != 0xff) {
            static const int args[] = {0, 0, 0, 2, 2, 6, 4, 2};
            if (cmd > 7 || p + args[cmd] > size) return 0;
            const unsigned char *a = u + p;
            if (cmd <= 1 && *start < 0) *start = delay;
            else if (cmd == 2 && *start >= 0 && *end < 0) *end = delay;
            else if (cmd == 3 || cmd == 4) {
                int *to = cmd == 3 ? color : alpha;
                to[3] = a[0] >> 4, to[2] = a[0] & 15, to[1] = a[1] >> 4, to[0] = a[1] & 15;
            } else if (cmd == 5) {
                x1 = a[0] << 4 | a[1] >> 4, x2 = (a[1] & 15) << 8 | a[2];
                y1 = a[3] << 4 | a[4] >> 4, y2 = (a[4] & 15) << 8 | a[5];
            } else if (cmd == 6) {
                top = a[0] << 8 | a[1], bottom = a[2] << 8 | a[3];
            } else if (cmd == 7) {
                if ((a[0] << 8 | a[1]) < 2) return 0;
                p += (a[0] << 8 | a[1]) - args[cmd];
            }
            p += args[cmd];
        }
        last = off;
        off = u[off + 2] << 8 | u[off + 3];
    }
    int w = x2 - x1 + 1, h = y2 - y1 + 1;
    if (*start < 0 || w <= 0 || h <= 0 || (idx->width > 0 && x2 >= idx->width) || (idx->height > 0 && y2 >= idx->height))
        return 0;
    unsigned char *img = malloc((size_t) w * h), gray[4];
    for (int i = 0; i < 4; i++) {
        unsigned rgb = idx->palette[color[i]];
        int level = ((rgb >> 16 & 255) * 299 + (rgb >> 8 & 255) * 587 + (rgb & 255) * 114) / 1000;
        gray[i] = alpha[i] == 0 ? 0 : level > 0 ? level : 1;
    }
    decode_field(u, size, top, img, w, h, 0);
    decode_field(u, size, bottom, img, w, h, 1);
    for (long i = 0; i < (long) w * h; i++) img[i] = gray[img[i]];
    FILE *f = fopen(pgm, "wb");
    int ok = f && fprintf(f, "P5\n%d %d\n255\n", w, h) > 0 && fwrite(img, 1, (size_t) w * h, f) == (size_t) w * h;
    if (f && fclose(f)) ok = 0;
    free(img);
    return ok;
}

static const char *decode(const char *path, const char *out, const char *lang, const char *content) {
    char name[4096];
    int number = -1;
    if (*content && strspn(content, "0123456789") == strlen(content)) {
        if (*lang && strcmp(lang, content)) return "2";
        number = atoi(content), lang = "";
    }
    Index idx = {0};
    snprintf(name, sizeof name, "%s.idx", path);
    if (!read_idx(name, lang, number, &idx)) return "1";
    if (!idx.found) {
        free(idx.entries);
        return "3";
    }
    snprintf(name, sizeof name, "%s.sub", path);
    FILE *f = fopen(name, "rb");
    unsigned char *sub = NULL, *unit = malloc(65536);
    long n = -1;
    if (f && !fseek(f, 0, SEEK_END) && (n = ftell(f)) >= 0 && !fseek(f, 0, SEEK_SET)) {
        sub = malloc(n + 1);
        if (fread(sub, 1, n, f) != (size_t) n) n = -1;
    }
    if (f) fclose(f);
    const char *result = n < 0 ? "1" : "4";
    snprintf(name, sizeof name, "%s.txt", out);
    FILE *txt = n < 0 ? NULL : fopen(name, "w");
    if (!txt) result = "1";
    for (int i = 0; txt && i < idx.count; i++) {
        char pgm[4200];
        long start, end, at = idx.entries[i].ms * 90;
        int size = read_unit(sub, n, idx.entries[i].pos, idx.substream, unit);
        snprintf(pgm, sizeof pgm, "%s-%04d.pgm", out, i + 1);
        if (!size || !decode_unit(unit, size, &idx, pgm, &start, &end)) {
            result = "1";
            break;
        }
        /* Without a stop command it lasts until the next one, but at most 3 s. */
        long next = i + 1 < idx.count ? idx.entries[i + 1].ms * 90 : at + start + 270000;
        long stop = end >= 0 ? at + end : next < at + start + 270000 ? next : at + start + 270000;
        fprintf(txt, "%ld:%ld;\n", at + start, stop);
    }
    if (txt && fclose(txt)) result = "1";
    free(sub);
    free(unit);
    free(idx.entries);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_talnero_playit_caption_format_FormatVobSub_getVobSub(
        JNIEnv *env, jobject self, jstring path, jstring sub_path, jstring language, jstring sub_content) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL), *o = (*env)->GetStringUTFChars(env, sub_path, NULL);
    const char *l = language ? (*env)->GetStringUTFChars(env, language, NULL) : "";
    const char *c = sub_content ? (*env)->GetStringUTFChars(env, sub_content, NULL) : "";
    const char *result = decode(p, o, l, c);
    (*env)->ReleaseStringUTFChars(env, path, p);
    (*env)->ReleaseStringUTFChars(env, sub_path, o);
    if (language) (*env)->ReleaseStringUTFChars(env, language, l);
    if (sub_content) (*env)->ReleaseStringUTFChars(env, sub_content, c);
    return (*env)->NewStringUTF(env, result);
}
