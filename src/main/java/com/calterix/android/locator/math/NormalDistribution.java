/*
 * Gaussian density with settable mean and sigma, evaluated by f; sigma starts at 0, so setSigma
 * needs a nonzero value before f gives finite results. E.g. mean 0, sigma 1, x 0 gives about
 * 0.3989.
 */
package com.calterix.android.locator.math;

public class NormalDistribution {
   private static final double MATH_SQRT_2PI = Math.sqrt(2 * Math.PI);
   private static final double EULER_NUMBER = 2.718281828459045;
   private double sigma = 0;
   private double expectedValue = 0;

   public double f(final double x) {

      final double fak1 = 1 / (sigma * MATH_SQRT_2PI);

      final double argument = (x - expectedValue) / sigma;

      final double fak2 = Math.pow(EULER_NUMBER, -0.5 * argument * argument);

      return fak1 * fak2;

   }

   public NormalDistribution() {

   }

   public void setExpectedValue(final double expectedValue) {
      this.expectedValue = expectedValue;
   }

   public void setSigma(final double sigma) {
      this.sigma = sigma;
   }
}
