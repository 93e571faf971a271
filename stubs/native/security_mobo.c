/*
 * Stand-in for the absent native library libsecurity-mobo, written from SecurityMgr's callers.
 * The maker's signing secret is not known, so md5Update is the MD5 of the parameters alone, in
 * SecurityMgr.getSortedString order (keys upper-cased and sorted, "K=v" joined); a server that
 * checks the maker's sign will not accept it. The expected package name and signature are not
 * known either, so the two checks accept any app.
 */
#include <jni.h>

static jobject call(JNIEnv *env, jobject obj, const char *name, const char *sig) {
    jclass c = (*env)->GetObjectClass(env, obj);
    return (*env)->CallObjectMethod(env, obj, (*env)->GetMethodID(env, c, name, sig));
}

JNIEXPORT jbyteArray JNICALL
Java_security_mobo_security_SecurityMgr_md5Update(JNIEnv *env, jclass cls, jobject ctx, jobject map) {
    jmethodID sorted = (*env)->GetStaticMethodID(env, cls, "getSortedString",
                                                 "(Ljava/util/Map;)Ljava/lang/StringBuilder;");
    jobject sb = (*env)->CallStaticObjectMethod(env, cls, sorted, map);
    if (sb == NULL) return NULL;
    jobject text = call(env, sb, "toString", "()Ljava/lang/String;");
    jclass str = (*env)->GetObjectClass(env, text);
    jobject bytes = (*env)->CallObjectMethod(env, text,
            (*env)->GetMethodID(env, str, "getBytes", "(Ljava/lang/String;)[B"),
            (*env)->NewStringUTF(env, "UTF-8"));
    jclass md = (*env)->FindClass(env, "java/security/MessageDigest");
    jobject digest = (*env)->CallStaticObjectMethod(env, md,
            (*env)->GetStaticMethodID(env, md, "getInstance", "(Ljava/lang/String;)Ljava/security/MessageDigest;"),
            (*env)->NewStringUTF(env, "MD5"));
    return (*env)->CallObjectMethod(env, digest, (*env)->GetMethodID(env, md, "digest", "([B)[B"), bytes);
}

JNIEXPORT jstring JNICALL
Java_security_mobo_security_SecurityMgr_getPackageName(JNIEnv *env, jclass cls, jobject ctx) {
    return call(env, ctx, "getPackageName", "()Ljava/lang/String;");
}

/* The first signing certificate as hex (Signature.toCharsString), or null when there is none. */
JNIEXPORT jstring JNICALL
Java_security_mobo_security_SecurityMgr_getSignInfo(JNIEnv *env, jclass cls, jobject ctx) {
    jobject pm = call(env, ctx, "getPackageManager", "()Landroid/content/pm/PackageManager;");
    jobject name = call(env, ctx, "getPackageName", "()Ljava/lang/String;");
    jobject info = (*env)->CallObjectMethod(env, pm, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, pm),
            "getPackageInfo", "(Ljava/lang/String;I)Landroid/content/pm/PackageInfo;"), name, 64 /* GET_SIGNATURES */);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    jobjectArray sigs = (*env)->GetObjectField(env, info, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, info),
            "signatures", "[Landroid/content/pm/Signature;"));
    if (sigs == NULL || (*env)->GetArrayLength(env, sigs) == 0) return NULL;
    return call(env, (*env)->GetObjectArrayElement(env, sigs, 0), "toCharsString", "()Ljava/lang/String;");
}

JNIEXPORT void JNICALL
Java_security_mobo_security_SecurityMgr_checkPackageName(JNIEnv *env, jclass cls, jobject ctx) {
}

JNIEXPORT void JNICALL
Java_security_mobo_security_SecurityMgr_checkSignInfo(JNIEnv *env, jclass cls, jobject ctx) {
}
