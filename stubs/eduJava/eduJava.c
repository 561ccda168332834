/*
 * Stand-in für das EDU_LINE-USB-Gerät und seinen Windows-Treiber (eduJava.dll mit calranex.dll
 * und umFish40.dll), die auf diesen Rechnern fehlen. Nur die nativen Methoden von
 * calraNex.eduJava, die Device aufruft.
 *
 * Ein Gerät im Speicher: Seriennummer SERIENNR, 32 Ausgänge als Bitfeld (IF1O1..EM3O8 in der
 * Reihenfolge von calraNex.Out) und 16 Eingänge (IF1I1..EM1I8), die wie auf einem Testbrett mit
 * dem Ausgang gleicher Nummer verbunden sind: Eingang k liest Ausgang k. Wie am USB bleibt das
 * Gerät nach jeOpenUSB belegt und lässt sich erst wieder öffnen, wenn jeCloseUSB es freigibt.
 */
#include <jni.h>
#include <time.h>

#define JE_ERROR   (-0x1FFFFFFF)
#define HANDLE     1
#define SERIENNR   4711
#define TYP        1
#define FIRMWARE   0x01020304   /* 1.2.3.4, ein Feld je Byte, das höchste zuerst */
#define SPANNUNG   9000         /* Versorgungsspannung in mV */
#define EINGAENGE  16
#define AUSGAENGE  32

static int offen = 0;
static unsigned int ausgaenge = 0;

static int gueltig(jint handle)
{
    return offen && handle == HANDLE;
}

JNIEXPORT jint JNICALL Java_calraNex_eduJava_jeOpenUSB(JNIEnv *env, jobject obj, jint typ, jint nummer)
{
    if (offen || (nummer != 0 && nummer != SERIENNR))
        return JE_ERROR;
    offen = 1;
    return HANDLE;
}

JNIEXPORT jint JNICALL Java_calraNex_eduJava_jeGetInput(JNIEnv *env, jobject obj, jint handle, jint nr)
{
    if (!gueltig(handle) || nr < 0 || nr >= EINGAENGE)
        return JE_ERROR;
    return (__atomic_load_n(&ausgaenge, __ATOMIC_SEQ_CST) >> nr) & 1;
}

JNIEXPORT jint JNICALL Java_calraNex_eduJava_jeGetInputs(JNIEnv *env, jobject obj, jint handle)
{
    if (!gueltig(handle))
        return JE_ERROR;
    return __atomic_load_n(&ausgaenge, __ATOMIC_SEQ_CST) & ((1u << EINGAENGE) - 1);
}

JNIEXPORT jint JNICALL Java_calraNex_eduJava_jeGetVoltage(JNIEnv *env, jobject obj, jint handle, jint element)
{
    return gueltig(handle) ? SPANNUNG : JE_ERROR;
}

JNIEXPORT jint JNICALL Java_calraNex_eduJava_jeGetOutputs(JNIEnv *env, jobject obj, jint handle)
{
    return gueltig(handle) ? (jint) __atomic_load_n(&ausgaenge, __ATOMIC_SEQ_CST) : JE_ERROR;
}

JNIEXPORT jint JNICALL Java_calraNex_eduJava_jeSetOutputs(JNIEnv *env, jobject obj, jint handle, jint wort)
{
    if (!gueltig(handle))
        return JE_ERROR;
    __atomic_store_n(&ausgaenge, (unsigned int) wort, __ATOMIC_SEQ_CST);
    return 0;
}

JNIEXPORT jint JNICALL Java_calraNex_eduJava_jeSetOutput(JNIEnv *env, jobject obj, jint handle, jint nr, jint an)
{
    if (!gueltig(handle) || nr < 0 || nr >= AUSGAENGE)
        return JE_ERROR;
    if (an)
        __atomic_fetch_or(&ausgaenge, 1u << nr, __ATOMIC_SEQ_CST);
    else
        __atomic_fetch_and(&ausgaenge, ~(1u << nr), __ATOMIC_SEQ_CST);
    return 0;
}

JNIEXPORT jint JNICALL Java_calraNex_eduJava_jeGetActDeviceType(JNIEnv *env, jobject obj, jint handle)
{
    return gueltig(handle) ? TYP : JE_ERROR;
}

JNIEXPORT jint JNICALL Java_calraNex_eduJava_jeGetActDeviceSerialNr(JNIEnv *env, jobject obj, jint handle)
{
    return gueltig(handle) ? SERIENNR : JE_ERROR;
}

JNIEXPORT jint JNICALL Java_calraNex_eduJava_jeGetActDeviceFirmwareNr(JNIEnv *env, jobject obj, jint handle)
{
    return gueltig(handle) ? FIRMWARE : JE_ERROR;
}

JNIEXPORT jint JNICALL Java_calraNex_eduJava_jeCloseUSB(JNIEnv *env, jobject obj, jint handle)
{
    if (!gueltig(handle))
        return JE_ERROR;
    offen = 0;
    return 0;
}

JNIEXPORT jint JNICALL Java_calraNex_eduJava_escape(JNIEnv *env, jclass cls)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_calraNex_eduJava_getTickCount(JNIEnv *env, jclass cls)
{
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return (jint) ((long long) t.tv_sec * 1000 + t.tv_nsec / 1000000);
}
