package com.tordabex.name

/**
 * Pairs a class id with the switching provider it belongs to.
 */
class `DaggerMyApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$1`(
  val switchingProvider: `DaggerMyApplication_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`,
  val classId: Int) {
}
