/*
 * Value holder filled within the package and read through getters.
 */
package com.ucweb.service;

public final class ServiceInfo {
   String text = null;
   String name = null;
   String alias = null;
   String description = null;
   String extra = null;
   int count = 0;

   public final String getText() {
      // A null text falls back to the count in decimal when the count is positive, so a count of 5
      // gives "5"; otherwise text, possibly null, is returned.
      return this.text == null && this.count > 0 ? Integer.toString(this.count) : this.text;
   }

   public final String getName() {
      return this.name;
   }

   public final String getDescription() {
      return this.description;
   }

   public final int getCount() {
      return this.count;
   }
}
