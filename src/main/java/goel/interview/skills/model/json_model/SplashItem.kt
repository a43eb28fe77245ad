/*
 * Splash entry made of a non-null title, message and integer image value.
 */
package goel.interview.skills.model.json_model

class SplashItem(val splashTitle:String,val splashMsg:String,val splashImage:Int)
