/*
 * Stand-in for the native source preprocessor library appre, the library behind the native
 * method prebuild of the class Appre, which AppServerConnector runs on each source
 * before sending it to the application server.
 *
 * It does nothing itself: prebuild hands its argument list to the static method
 * int prebuild(String[]) of the Java stand-in standin.appre.Preprocessor (stubs/java) and
 * returns its result. A Java exception thrown there stays pending and propagates to the caller.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_Appre_prebuild(JNIEnv *env, jobject self, jobjectArray args)
{
	jclass cls = (*env)->FindClass(env, "standin/appre/Preprocessor");
	jmethodID m = cls == NULL ? NULL : (*env)->GetStaticMethodID(env, cls, "prebuild", "([Ljava/lang/String;)I");
	return m == NULL ? -1 : (*env)->CallStaticIntMethod(env, cls, m, args);
}
