/*
 * Names three chain modes: PACKED, SPREAD and SPREAD_INSIDE.
 */
package com.jalnebex.pos.utils.printer.constant

enum class ReceiptChainType { PACKED, SPREAD, SPREAD_INSIDE }
