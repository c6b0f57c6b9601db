// Stand-in for GitLive's Firebase Kotlin SDK (dev.gitlive:firebase-app/-analytics/-crashlytics),
// which no registry serves for Android/JVM at a usable version: the members model/Analytics.kt calls.
// Events and log lines go to standard output instead of Google's Firebase services.
package dev.gitlive.firebase

object Firebase
