package app.album

object ExitTrace {
    init {
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) {
                Exception("EXIT $status").printStackTrace(System.out)
                java.io.File("/tmp/media-diag/exit.txt").writeText(Exception("EXIT $status").stackTraceToString())
            }
        })
    }
    fun install() {}
}
