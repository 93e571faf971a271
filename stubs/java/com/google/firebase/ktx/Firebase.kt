// Stand-in for the unobtainable Firebase ktx entry point.
package com.google.firebase.ktx

object Firebase
