/*
 * Stand-in for the game's native library (libgame.so). It implements only the natives that the
 * Java side calls and prints each result through Java's System.out.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *name, jint oid) {
	char line[80];
	snprintf(line, sizeof line, "%s %d", name, oid);
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, sys,
			(*env)->GetStaticFieldID(env, sys, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println",
			"(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_ralsator_pay_PayHelper_nativePaySuccess(JNIEnv *env, jclass c, jint oid) {
	say(env, "PayHelper.nativePaySuccess", oid);
}

JNIEXPORT void JNICALL Java_com_ralsator_pay_PayHelper_nativePayFail(JNIEnv *env, jclass c, jint oid) {
	say(env, "PayHelper.nativePayFail", oid);
}

JNIEXPORT void JNICALL Java_com_ralsator_snail_mm_SnailWarGame_nativePaySuccess(JNIEnv *env, jclass c, jint oid) {
	say(env, "SnailWarGame.nativePaySuccess", oid);
}

JNIEXPORT void JNICALL Java_com_ralsator_snail_mm_SnailWarGame_nativePayFail(JNIEnv *env, jclass c, jint oid) {
	say(env, "SnailWarGame.nativePayFail", oid);
}
