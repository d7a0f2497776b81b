package myaccount

import app.context.NavScreen

/**
 * The "my account" navigation screen. Only its place in the menu order survives in this program
 * (FeatureHelper: 105, next to the indoor screen); the screen itself is not part of it, so nothing
 * creates one and the class stays abstract.
 */
abstract class MyAccountFeature : NavScreen
