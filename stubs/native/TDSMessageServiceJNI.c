/*
 * Stand-in for the native message-service library TDSMessageServiceJNI, the library behind the
 * native methods of br.com.welmeren.tds.messageservice.internal.TDSMessageServiceJNI, through
 * which the program reaches its application server.
 *
 * It does nothing itself: each native hands its call, with its arguments (the calling
 * ClientManager and its Info and Status beans), to the static method of the same name,
 * parameters and return type of the Java stand-in standin.appserver.MessageService
 * (stubs/java), and returns its result. The method is looked up at call time, so a native whose
 * Java method does not exist yet fails only when it is called, with NoSuchMethodError. A Java
 * exception thrown there stays pending and propagates to the caller.
 */
#include <jni.h>

#define STANDIN "standin/appserver/MessageService"
#define CM "Lbr/com/welmeren/tds/messageservice/internal/ClientManager;"
#define B(bean) "Lbr/com/welmeren/tds/messageservice/bean/" #bean ";"
#define NATIVE(type, name) JNIEXPORT type JNICALL Java_br_com_welmeren_tds_messageservice_internal_TDSMessageServiceJNI_##name

/* Looks up the static method of the stand-in; NULL (with an exception pending) if it is missing. */
static jmethodID standin(JNIEnv *env, jclass *cls, const char *name, const char *sig)
{
	*cls = (*env)->FindClass(env, STANDIN);
	return *cls == NULL ? NULL : (*env)->GetStaticMethodID(env, *cls, name, sig);
}

/* Calls the stand-in method "name" with signature "sig" through Call<kind>StaticMethod. */
#define FORWARD(kind, name, sig, ...) \
	jclass cls; jmethodID m = standin(env, &cls, #name, sig); \
	return m == NULL ? 0 : (*env)->CallStatic##kind##Method(env, cls, m, ##__VA_ARGS__)
#define FORWARD_VOID(name, sig, ...) \
	jclass cls; jmethodID m = standin(env, &cls, #name, sig); \
	if (m != NULL) (*env)->CallStaticVoidMethod(env, cls, m, ##__VA_ARGS__)

/* Shapes of most natives: (manager, info, status), (manager, status), (manager, info), (manager). */
#define INFO_STATUS(name, info, status) \
	NATIVE(jboolean, name)(JNIEnv *env, jobject self, jobject cm, jobject i, jobject s) \
	{ FORWARD(Boolean, name, "(" CM B(info) B(status) ")Z", cm, i, s); }
#define STATUS(name, status) \
	NATIVE(jboolean, name)(JNIEnv *env, jobject self, jobject cm, jobject s) \
	{ FORWARD(Boolean, name, "(" CM B(status) ")Z", cm, s); }
#define INFO(name, info) \
	NATIVE(jboolean, name)(JNIEnv *env, jobject self, jobject cm, jobject i) \
	{ FORWARD(Boolean, name, "(" CM B(info) ")Z", cm, i); }
#define MANAGER(name) \
	NATIVE(jboolean, name)(JNIEnv *env, jobject self, jobject cm) \
	{ FORWARD(Boolean, name, "(" CM ")Z", cm); }

NATIVE(void, initialize)(JNIEnv *env, jobject self)
{ FORWARD_VOID(initialize, "()V"); }
NATIVE(void, setLogging)(JNIEnv *env, jobject self, jstring path, jint level)
{ FORWARD_VOID(setLogging, "(Ljava/lang/String;I)V", path, level); }

/* Connection */
NATIVE(jshort, connect)(JNIEnv *env, jobject self, jobject cm, jobject i, jobject s)
{ FORWARD(Short, connect, "(" CM B(MSServerInfo) B(MSServerStatus) ")S", cm, i, s); }
MANAGER(isConnected)
NATIVE(void, disconnect)(JNIEnv *env, jobject self, jobject cm)
{ FORWARD_VOID(disconnect, "(" CM ")V", cm); }
INFO_STATUS(login, MSLoginInfo, MSLoginStatus)
STATUS(getServerIni, MSGetServerIniStatus)
STATUS(getBuild, MSGetBuildStatus)

/* Build and compilation */
INFO_STATUS(startBuild, MSStartBuildInfo, MSStartBuildStatus)
INFO(endBuild, MSEndBuildInfo)
INFO_STATUS(isCompiled, MSIsCompiledInfo, MSIsCompiledStatus)
STATUS(getCompileParameters, MSGetCompileParametersStatus)
INFO_STATUS(compileAdvPL, MSCompileAdvPLInfo, MSCompileAdvPLStatus)
INFO_STATUS(compile4GL, MSCompile4GLInfo, MSCompile4GLStatus)
INFO_STATUS(sendResource, MSSendResourceInfo, MSSendResourceStatus)

/* Repository (RPO) */
INFO_STATUS(deletePrograms, MSDeleteProgramsInfo, MSDeleteProgramsStatus)
INFO_STATUS(defragRpo, MSDefragRpoInfo, MSDefragRpoStatus)
INFO_STATUS(getFunctionsRPO, MSGetFunctionsRPOInfo, MSGetFunctionsRPOStatus)
INFO_STATUS(getRpoInfo, MSGetRpoInfoInfo, MSGetRpoInfoStatus)
INFO_STATUS(getProgramMap, MSGetProgramMapInfo, MSGetProgramMapStatus)

/* Server files and patches */
INFO_STATUS(getTemporaryServerDir, MSGetTemporaryServerDirInfo, MSGetTemporaryServerDirStatus)
INFO_STATUS(fileCopy, MSFileCopyInfo, MSFileCopyStatus)
INFO_STATUS(validPatch, MSValidPatchInfo, MSValidPatchStatus)
INFO_STATUS(patchInfo, MSPatchInfoInfo, MSPatchInfoStatus)
INFO_STATUS(getPatchResBase64, MSGetPatchResBase64Info, MSGetPatchResBase64Status)
INFO_STATUS(applyPatch, MSApplyPatchInfo, MSApplyPatchStatus)
INFO(cleanUp, MSCleanUpInfo)
INFO_STATUS(generatePatch, MSGeneratePatchInfo, MSGeneratePatchStatus)
INFO_STATUS(sendPatchToClient, MSSendPatchToClientInfo, MSSendPatchToClientStatus)

/* Application calls */
INFO_STATUS(getEmpFils, MSGetEmpFilsInfo, MSGetEmpFilsStatus)
INFO(startApp, MSStartAppInfo)
INFO_STATUS(mntCallProcEx, MSMntCallProcExInfo, MSMntCallProcExStatus)

/* Debugging */
NATIVE(jboolean, startDebugger)(JNIEnv *env, jobject self, jobject cm, jobject i, jobject s, jobject listener)
{ FORWARD(Boolean, startDebugger, "(" CM B(MSStartDebuggerInfo) B(MSStartDebuggerStatus) "Ljava/lang/Object;)Z", cm, i, s, listener); }
INFO(setBreakPoint, MSSetBreakPointInfo)
INFO_STATUS(evalExpression, MSEvalExpressionInfo, MSEvalExpressionStatus)
INFO_STATUS(eval4GLExpression, MSEvalExpressionInfo, MSEvalExpressionStatus)
MANAGER(debugDisconnect)
