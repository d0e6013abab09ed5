/* Stand-in for the native library "cc": nativeInit keeps the package name and, so that a run or test can
   read it back, puts it in the Java system property "cc.packageName". */
#include <jni.h>
#include <string.h>

static char package_name[256];

JNIEXPORT void JNICALL Java_com_evreNix_FyEvreNix_nativeInit(JNIEnv *env, jclass cls, jstring name)
{
	const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
	strncpy(package_name, chars, sizeof(package_name) - 1);
	(*env)->ReleaseStringUTFChars(env, name, chars);
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID set = (*env)->GetStaticMethodID(env, system, "setProperty",
		"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	(*env)->CallStaticObjectMethod(env, system, set, (*env)->NewStringUTF(env, "cc.packageName"),
		(*env)->NewStringUTF(env, package_name));
}
