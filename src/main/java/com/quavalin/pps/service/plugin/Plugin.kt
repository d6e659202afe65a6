package com.quavalin.pps.service.plugin

/**
 * A vendor plugin that a CoreService runs on.
 */
interface Plugin
