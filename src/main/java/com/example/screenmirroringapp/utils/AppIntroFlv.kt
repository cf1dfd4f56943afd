/*
 * Abstract AppIntro subclass that adds no members of its own.
 */
package com.example.screenmirroringapp.utils

import com.github.appintro.AppIntro

abstract class AppIntroFlv : AppIntro()
