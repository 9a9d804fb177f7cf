/* native-lib: the package and version names that MainActivity checks against its manifest. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_cn_quametec_ptudashuaiok_MainActivity_stringFromJNI1(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "cn.quametec.ptudashuaiok");
}

JNIEXPORT jstring JNICALL
Java_cn_quametec_ptudashuaiok_MainActivity_stringFromJNI2(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "1.0");
}
