// Stand-in for GitLive's Firebase Kotlin SDK analytics (dev.gitlive:firebase-analytics): events go
// to standard output instead of Firebase Analytics.
package dev.gitlive.firebase.analytics

import dev.gitlive.firebase.Firebase

class FirebaseAnalytics internal constructor() {
    fun logEvent(name: String, parameters: Map<String, Any>? = null) {
        println("FirebaseAnalytics.logEvent: $name $parameters")
    }
}

val Firebase.analytics: FirebaseAnalytics by lazy { FirebaseAnalytics() }
