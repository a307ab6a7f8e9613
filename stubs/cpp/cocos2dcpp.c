/*
 * Stand-in for the game's C++ half (libcocos2dcpp): it implements the two natives that the Java
 * half calls and shows what it receives in android.util.Log under the tag CppGame.
 */
#include <jni.h>

static void logReceived(JNIEnv *env, const char *prefix, jstring text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "CppGame");
    jstring head = (*env)->NewStringUTF(env, prefix);
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID concat = (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring line = (*env)->CallObjectMethod(env, head, concat, text);
    (*env)->CallStaticIntMethod(env, log, i, tag, line);
}

JNIEXPORT void JNICALL Java_com_valsalor_ndkwrapper_AndroidNDKHelper_CPPNativeCallHandler(
        JNIEnv *env, jclass clazz, jstring json) {
    logReceived(env, "CPPNativeCallHandler ", json);
}

JNIEXPORT void JNICALL Java_com_valsalor_lib_LpUtils_setUpFromJNI(
        JNIEnv *env, jobject utils, jobject activity) {
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, string, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;");
    logReceived(env, "setUpFromJNI ", (*env)->CallStaticObjectMethod(env, string, valueOf, activity));
}
