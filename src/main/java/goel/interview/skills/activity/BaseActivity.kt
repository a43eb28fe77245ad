/*
 * Open AppCompatActivity subclass that the dashboard and launcher activities extend.
 */
package goel.interview.skills.activity

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
