// Stand-in for an unidentified library worker thread
// that app/helper/AppHelper.kt names; no job reaches it.
package workers

class WorkerThread(name: String) : Thread(name)
