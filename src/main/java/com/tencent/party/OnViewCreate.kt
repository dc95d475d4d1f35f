/*
 * Single-method listener whose callback receives one integer position.
 */
package com.tencent.party

interface OnViewCreate {
  fun onViewCreate(position: Int)
}
