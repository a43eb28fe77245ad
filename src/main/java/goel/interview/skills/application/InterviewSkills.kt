/*
 * Application class whose onCreate only calls the superclass implementation.
 */
package goel.interview.skills.application

import android.app.Application

class InterviewSkills  : Application(){
    override fun onCreate() {
        super.onCreate()
    }
}
