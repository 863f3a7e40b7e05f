/*
 * Stand-in for the game's native library, libgame.so: the cocos2d-x game itself is not part of this
 * project. Each native method of fanyikuaishou prints one line naming the call and what it received,
 * through Java's System.out so that runs show it and tests can read it.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *line)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID field = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, field);
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_obvedex_fanyikuaishou_fanyikuaishou_SetUserID(JNIEnv *env, jclass cls, jstring userID)
{
	char line[256];
	const char *id = (*env)->GetStringUTFChars(env, userID, NULL);
	snprintf(line, sizeof line, "game: SetUserID(\"%s\")", id);
	(*env)->ReleaseStringUTFChars(env, userID, id);
	say(env, line);
}

JNIEXPORT void JNICALL Java_com_obvedex_fanyikuaishou_fanyikuaishou_onSetMusicEnbled(JNIEnv *env, jclass cls, jboolean enabled)
{
	say(env, enabled ? "game: onSetMusicEnbled(true)" : "game: onSetMusicEnbled(false)");
}

JNIEXPORT void JNICALL Java_com_obvedex_fanyikuaishou_fanyikuaishou_onPaymentSuccessJNI(JNIEnv *env, jclass cls)
{
	say(env, "game: onPaymentSuccessJNI()");
}

JNIEXPORT void JNICALL Java_com_obvedex_fanyikuaishou_fanyikuaishou_onPaymentFailJNI(JNIEnv *env, jclass cls)
{
	say(env, "game: onPaymentFailJNI()");
}

JNIEXPORT void JNICALL Java_com_obvedex_fanyikuaishou_fanyikuaishou_onExitOkJNI(JNIEnv *env, jclass cls)
{
	say(env, "game: onExitOkJNI()");
}

JNIEXPORT void JNICALL Java_com_obvedex_fanyikuaishou_fanyikuaishou_onExitCancelJNI(JNIEnv *env, jclass cls)
{
	say(env, "game: onExitCancelJNI()");
}
