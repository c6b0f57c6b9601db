// Stand-in for GitLive's Firebase Kotlin SDK crashlytics (dev.gitlive:firebase-crashlytics): log
// lines go to standard output instead of Firebase Crashlytics.
package dev.gitlive.firebase.crashlytics

import dev.gitlive.firebase.Firebase

class FirebaseCrashlytics internal constructor() {
    fun log(message: String) {
        println("FirebaseCrashlytics.log: $message")
    }
}

val Firebase.crashlytics: FirebaseCrashlytics by lazy { FirebaseCrashlytics() }
