// Stand-in for the AppIntro library (see AppIntroBase): the slide screen with its default look.
package com.github.appintro

abstract class AppIntro : AppIntroBase()
