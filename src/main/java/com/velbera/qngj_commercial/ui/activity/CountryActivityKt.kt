/*
 * Holds the intent extra key the country picker uses to return its choice.
 */
@file:JvmName("CountryActivityKt")

package com.velbera.qngj_commercial.ui.activity

val COUNTRY_NAME = "country_name"
