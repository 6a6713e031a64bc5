// librtx: the native side of infomation.main (fetch a url) and TextDecoder.decodeNative.
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <curl/curl.h>

struct body {
    char *data;
    size_t len;
};

static size_t rtx_write(char *ptr, size_t size, size_t count, void *userdata) {
    struct body *b = userdata;
    size_t add = size * count;
    char *data = realloc(b->data, b->len + add + 1);
    if (data == NULL) return 0;
    memcpy(data + b->len, ptr, add);
    b->data = data;
    b->len += add;
    b->data[b->len] = 0;
    return add;
}

// GET the url: the body, or "ERROR: " and curl's message, as NetworkFallback.fetchDataFromJava does
JNIEXPORT jstring JNICALL Java_com_renvavo_loginuix_utilits_infomation_main(JNIEnv *env, jclass cls, jstring jurl) {
    const char *url = (*env)->GetStringUTFChars(env, jurl, NULL);
    struct body b = {calloc(1, 1), 0};
    CURL *curl = curl_easy_init();
    curl_easy_setopt(curl, CURLOPT_URL, url);
    curl_easy_setopt(curl, CURLOPT_FOLLOWLOCATION, 1L);
    curl_easy_setopt(curl, CURLOPT_FAILONERROR, 1L);
    curl_easy_setopt(curl, CURLOPT_CONNECTTIMEOUT_MS, 5000L);
    curl_easy_setopt(curl, CURLOPT_TIMEOUT_MS, 15000L);
    curl_easy_setopt(curl, CURLOPT_USERAGENT, "Mozilla/5.0 (Android 14)");
    curl_easy_setopt(curl, CURLOPT_WRITEFUNCTION, rtx_write);
    curl_easy_setopt(curl, CURLOPT_WRITEDATA, &b);
    CURLcode rc = curl_easy_perform(curl);
    curl_easy_cleanup(curl);
    (*env)->ReleaseStringUTFChars(env, jurl, url);

    jstring result;
    if (rc == CURLE_OK) {
        result = (*env)->NewStringUTF(env, b.data);
    } else {
        char error[512] = "ERROR: ";
        strncat(error, curl_easy_strerror(rc), sizeof(error) - 8);
        result = (*env)->NewStringUTF(env, error);
    }
    free(b.data);
    return result;
}

// each UTF-16 char of input XORed with key
JNIEXPORT jstring JNICALL Java_com_renvavo_loginuix_utilits_TextDecoder_decodeNative(JNIEnv *env, jclass cls, jstring input, jint key) {
    if (input == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/NullPointerException"), "input");
        return NULL;
    }
    jsize n = (*env)->GetStringLength(env, input);
    jchar *chars = malloc((n + 1) * sizeof(jchar));
    (*env)->GetStringRegion(env, input, 0, n, chars);
    for (jsize i = 0; i < n; i++) chars[i] ^= (jchar) key;
    jstring result = (*env)->NewString(env, chars, n);
    free(chars);
    return result;
}
