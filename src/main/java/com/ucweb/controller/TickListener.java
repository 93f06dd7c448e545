package com.ucweb.controller;

/**
 * Listener a Ticker may hold for the end of its ticks. Nothing sets one yet, so Ticker keeps it
 * null.
 */
interface TickListener {
}
