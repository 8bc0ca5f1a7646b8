/*
 * Stand-in for the native message-socket library "sheysocket" that com.mimelia.socket.SheySocket
 * loads: a plain TCP client. connect() opens the connection (0 on success) and starts a reader
 * thread that calls the Java object back: connected() once the link is up, recivedMessage() for
 * each line received, error() when the link fails or drops. Messages are sent as one line each.
 */
#include <jni.h>
#include <netdb.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

static JavaVM *vm;

struct link {
	int sock;
	jobject obj;
};
static int fd = -1;
static int closing;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void call(JNIEnv *env, jobject obj, const char *name, const char *text) {
	jclass cls = (*env)->GetObjectClass(env, obj);
	jmethodID m = (*env)->GetMethodID(env, cls, name, "(Ljava/lang/String;)V");
	jstring s = (*env)->NewStringUTF(env, text);
	(*env)->CallVoidMethod(env, obj, m, s);
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionClear(env);
	}
	(*env)->DeleteLocalRef(env, s);
	(*env)->DeleteLocalRef(env, cls);
}

static void *reader(void *arg) {
	struct link *l = arg;
	int sock = l->sock;
	jobject obj = l->obj;
	JNIEnv *env;
	char buf[4096], line[65536];
	size_t used = 0;
	ssize_t n;
	free(l);
	(*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
	call(env, obj, "connected", "connected");
	while ((n = recv(sock, buf, sizeof buf, 0)) > 0) {
		for (ssize_t i = 0; i < n; i++) {
			if (buf[i] == '\n') {
				line[used] = 0;
				call(env, obj, "recivedMessage", line);
				used = 0;
			} else if (used < sizeof line - 1) {
				line[used++] = buf[i];
			}
		}
	}
	pthread_mutex_lock(&lock);
	int dropped = !closing && fd == sock;
	if (fd == sock) {
		fd = -1;
	}
	pthread_mutex_unlock(&lock);
	close(sock);
	if (dropped) {
		call(env, obj, "error", "与服务器的连接已断开");
	}
	(*env)->DeleteGlobalRef(env, obj);
	(*vm)->DetachCurrentThread(vm);
	return NULL;
}

static int send_all(const char *data, size_t len) {
	pthread_mutex_lock(&lock);
	int sock = fd;
	pthread_mutex_unlock(&lock);
	if (sock < 0) {
		return -1;
	}
	size_t done = 0;
	while (done < len) {
		ssize_t n = send(sock, data + done, len - done, MSG_NOSIGNAL);
		if (n <= 0) {
			return -1;
		}
		done += n;
	}
	return (int) done;
}

JNIEXPORT jint JNICALL Java_com_mimelia_socket_SheySocket_close(JNIEnv *env, jobject obj) {
	pthread_mutex_lock(&lock);
	closing = 1;
	if (fd >= 0) {
		shutdown(fd, SHUT_RDWR);
		fd = -1;
	}
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_mimelia_socket_SheySocket_connect(JNIEnv *env, jobject obj, jstring domain, jint port) {
	const char *host = (*env)->GetStringUTFChars(env, domain, NULL);
	char service[16];
	struct addrinfo hints, *res, *ai;
	int sock = -1;
	snprintf(service, sizeof service, "%d", (int) port);
	memset(&hints, 0, sizeof hints);
	hints.ai_family = AF_UNSPEC;
	hints.ai_socktype = SOCK_STREAM;
	if (getaddrinfo(host, service, &hints, &res) == 0) {
		for (ai = res; ai != NULL && sock < 0; ai = ai->ai_next) {
			sock = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
			if (sock >= 0 && connect(sock, ai->ai_addr, ai->ai_addrlen) != 0) {
				close(sock);
				sock = -1;
			}
		}
		freeaddrinfo(res);
	}
	(*env)->ReleaseStringUTFChars(env, domain, host);
	if (sock < 0) {
		call(env, obj, "error", "连接服务器失败");
		return -1;
	}
	(*env)->GetJavaVM(env, &vm);
	pthread_mutex_lock(&lock);
	if (fd >= 0) {
		shutdown(fd, SHUT_RDWR);
	}
	fd = sock;
	closing = 0;
	pthread_mutex_unlock(&lock);
	struct link *l = malloc(sizeof *l);
	l->sock = sock;
	l->obj = (*env)->NewGlobalRef(env, obj);
	pthread_t t;
	pthread_create(&t, NULL, reader, l);
	pthread_detach(t);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_mimelia_socket_SheySocket_send(JNIEnv *env, jobject obj, jstring message, jint len) {
	const char *text = (*env)->GetStringUTFChars(env, message, NULL);
	size_t n = strlen(text);
	int r = send_all(text, (size_t) len < n ? (size_t) len : n);
	(*env)->ReleaseStringUTFChars(env, message, text);
	return r;
}

JNIEXPORT jint JNICALL Java_com_mimelia_socket_SheySocket_sendJSON(JNIEnv *env, jobject obj, jstring json) {
	const char *text = (*env)->GetStringUTFChars(env, json, NULL);
	size_t n = strlen(text);
	char *line = malloc(n + 2);
	memcpy(line, text, n);
	line[n] = '\n';
	int r = send_all(line, n + 1);
	free(line);
	(*env)->ReleaseStringUTFChars(env, json, text);
	return r;
}
