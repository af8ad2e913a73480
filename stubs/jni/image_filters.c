/*
 * Stand-in for the native filter library ImageFilters that filters/JniLoader's natives live in
 * (the original is not available): one short pixel effect per entry point, done on the bitmap's
 * pixels through Bitmap.getPixels/setPixels. Built by the Maven build into target/native.
 */
#include <jni.h>
#include <stdlib.h>

typedef struct {
    jint width;
    jint height;
    jintArray array;
    jint *pixels;
} Pixels;

static int read_pixels(JNIEnv *env, jobject bitmap, Pixels *p) {
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    p->width = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getWidth", "()I"));
    p->height = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getHeight", "()I"));
    p->array = (*env)->NewIntArray(env, p->width * p->height);
    if (p->array == NULL) return 0;
    (*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getPixels", "([IIIIIII)V"),
                           p->array, 0, p->width, 0, 0, p->width, p->height);
    if ((*env)->ExceptionCheck(env)) return 0;
    p->pixels = (*env)->GetIntArrayElements(env, p->array, NULL);
    return 1;
}

static void write_pixels(JNIEnv *env, jobject bitmap, Pixels *p) {
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    (*env)->ReleaseIntArrayElements(env, p->array, p->pixels, 0);
    (*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, cls, "setPixels", "([IIIIIII)V"),
                           p->array, 0, p->width, 0, 0, p->width, p->height);
}

#define A(c) (((unsigned) (c) >> 24) & 0xff)
#define R(c) (((c) >> 16) & 0xff)
#define G(c) (((c) >> 8) & 0xff)
#define B(c) ((c) & 0xff)
#define ARGB(a, r, g, b) ((jint) (((unsigned) (a) << 24) | ((r) << 16) | ((g) << 8) | (b)))

static int luma(jint c) {
    return (R(c) * 299 + G(c) * 587 + B(c) * 114) / 1000;
}

/* Posterizes to 2 to 7 levels by the effect's value; even values go grey first. */
JNIEXPORT void JNICALL Java_com_rallarel_filters_JniLoader_applyPhotoEffect(JNIEnv *env, jclass cls, jobject bitmap, jint value) {
    Pixels p;
    if (!read_pixels(env, bitmap, &p)) return;
    int step = 255 / (1 + value % 6);
    for (int i = 0; i < p.width * p.height; i++) {
        jint c = p.pixels[i];
        int r = R(c), g = G(c), b = B(c);
        if (value % 2 == 0) r = g = b = luma(c);
        r = (r + step / 2) / step * step;
        g = (g + step / 2) / step * step;
        b = (b + step / 2) / step * step;
        p.pixels[i] = ARGB(A(c), r > 255 ? 255 : r, g > 255 ? 255 : g, b > 255 ? 255 : b);
    }
    write_pixels(env, bitmap, &p);
}

/* Edge strength of pixel (x, y) from the grey values of its right and lower neighbours. */
static int edge(const int *grey, int w, int h, int x, int y) {
    int here = grey[y * w + x];
    int dx = here - grey[y * w + (x + 1 < w ? x + 1 : x)];
    int dy = here - grey[(y + 1 < h ? y + 1 : y) * w + x];
    int e = abs(dx) + abs(dy);
    return e > 255 ? 255 : e;
}

static void sketch(JNIEnv *env, jobject bitmap, int keep_colour) {
    Pixels p;
    if (!read_pixels(env, bitmap, &p)) return;
    int n = p.width * p.height;
    int *grey = malloc(sizeof(int) * n);
    if (grey == NULL) return;
    for (int i = 0; i < n; i++) grey[i] = luma(p.pixels[i]);
    for (int y = 0; y < p.height; y++) {
        for (int x = 0; x < p.width; x++) {
            jint c = p.pixels[y * p.width + x];
            int light = 255 - edge(grey, p.width, p.height, x, y) * 3;
            if (light < 0) light = 0;
            if (keep_colour) {
                p.pixels[y * p.width + x] = ARGB(A(c), R(c) * light / 255, G(c) * light / 255, B(c) * light / 255);
            } else {
                p.pixels[y * p.width + x] = ARGB(A(c), light, light, light);
            }
        }
    }
    free(grey);
    write_pixels(env, bitmap, &p);
}

/* Pencil lines: grey paper, dark where the picture has edges. */
JNIEXPORT void JNICALL Java_com_rallarel_filters_JniLoader_applySketchFilter(JNIEnv *env, jclass cls, jobject bitmap) {
    sketch(env, bitmap, 0);
}

/* The picture's colours, darkened along its edges. */
JNIEXPORT void JNICALL Java_com_rallarel_filters_JniLoader_applyColorSketchFilter(JNIEnv *env, jclass cls, jobject bitmap) {
    sketch(env, bitmap, 1);
}

/* Multiplies the picture with the texture, tiled over it. */
JNIEXPORT void JNICALL Java_com_rallarel_filters_JniLoader_applyTextureEffect(JNIEnv *env, jclass cls, jobject bitmap, jobject texture) {
    Pixels p, t;
    if (!read_pixels(env, bitmap, &p)) return;
    if (!read_pixels(env, texture, &t)) return;
    for (int y = 0; y < p.height; y++) {
        for (int x = 0; x < p.width; x++) {
            jint c = p.pixels[y * p.width + x];
            jint s = t.pixels[(y % t.height) * t.width + x % t.width];
            p.pixels[y * p.width + x] = ARGB(A(c), R(c) * R(s) / 255, G(c) * G(s) / 255, B(c) * B(s) / 255);
        }
    }
    (*env)->ReleaseIntArrayElements(env, t.array, t.pixels, JNI_ABORT);
    write_pixels(env, bitmap, &p);
}
