/*
 * Stand-in for the native core library core_jni (a separate proxy engine that is not served),
 * written from the declarations in com.mivario.clash.core.mobile.Mobile. It keeps the platform
 * host, keeps one FrameReceiver per open session and hands each frame sent to a session to that
 * receiver's onFrame, and takes the tunnel descriptor that the service hands over.
 */
#include <jni.h>
#include <fcntl.h>
#include <pthread.h>
#include <stdlib.h>

struct session {
    jlong id;
    jobject receiver;
    struct session *next;
};

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static jobject host;
static struct session *sessions;
static jlong last_id;

/* The session's receiver as a new local reference, or NULL for an unknown or closed id. */
static jobject receiver_of(JNIEnv *env, jlong id) {
    jobject receiver = NULL;
    pthread_mutex_lock(&lock);
    for (struct session *s = sessions; s != NULL; s = s->next) {
        if (s->id == id) {
            receiver = (*env)->NewLocalRef(env, s->receiver);
            break;
        }
    }
    pthread_mutex_unlock(&lock);
    return receiver;
}

JNIEXPORT void JNICALL
Java_com_mivario_clash_core_mobile_Mobile_setPlatformHost(JNIEnv *env, jclass cls, jobject platform_host) {
    jobject next = platform_host != NULL ? (*env)->NewGlobalRef(env, platform_host) : NULL;
    pthread_mutex_lock(&lock);
    jobject previous = host;
    host = next;
    pthread_mutex_unlock(&lock);
    if (previous != NULL) {
        (*env)->DeleteGlobalRef(env, previous);
    }
}

JNIEXPORT jlong JNICALL
Java_com_mivario_clash_core_mobile_Mobile_openSession(JNIEnv *env, jclass cls, jobject receiver) {
    struct session *s = malloc(sizeof *s);
    if (s == NULL) {
        return -1;
    }
    s->receiver = (*env)->NewGlobalRef(env, receiver);
    pthread_mutex_lock(&lock);
    s->id = ++last_id;
    s->next = sessions;
    sessions = s;
    pthread_mutex_unlock(&lock);
    return s->id;
}

JNIEXPORT jboolean JNICALL
Java_com_mivario_clash_core_mobile_Mobile_sendFrame(JNIEnv *env, jclass cls, jlong id, jbyteArray data) {
    jobject receiver = receiver_of(env, id);
    if (receiver == NULL) {
        return JNI_FALSE;
    }
    jclass type = (*env)->GetObjectClass(env, receiver);
    jmethodID on_frame = (*env)->GetMethodID(env, type, "onFrame", "([B)Z");
    jboolean accepted = on_frame != NULL && (*env)->CallBooleanMethod(env, receiver, on_frame, data);
    (*env)->DeleteLocalRef(env, receiver);
    return accepted;
}

JNIEXPORT void JNICALL
Java_com_mivario_clash_core_mobile_Mobile_closeSession(JNIEnv *env, jclass cls, jlong id) {
    struct session *found = NULL;
    pthread_mutex_lock(&lock);
    for (struct session **p = &sessions; *p != NULL; p = &(*p)->next) {
        if ((*p)->id == id) {
            found = *p;
            *p = found->next;
            break;
        }
    }
    pthread_mutex_unlock(&lock);
    if (found != NULL) {
        (*env)->DeleteGlobalRef(env, found->receiver);
        free(found);
    }
}

/* The core owns the descriptor from here on; its handle is the descriptor itself. */
JNIEXPORT jlong JNICALL
Java_com_mivario_clash_core_mobile_Mobile_adoptFd(JNIEnv *env, jclass cls, jint fd) {
    return fcntl(fd, F_GETFD) == -1 ? -1 : fd;
}
