package com.calterix.android.locator.wifi.position_finder;

/**
 * Gaussian density with settable mean and sigma; sigma must be non-zero before f is called.
 */
class Wifi_NormalDistribution {

    private double sigma;
    private double expectedValue;

    private static final double MATH_SQRT_2PI = Math.sqrt(Math.PI * 2);
    private static final double EULER_NUMBER = Math.E;


    public Wifi_NormalDistribution() {
        super();

        this.sigma 			= 0.0;
        this.expectedValue 	= 0.0;
    } // public Wifi_NormalDistribution() {
    public double f(double X) {
        double p;    	// die zu berechnende Wahrscheinlichkeitsdichte
        double z;

        // Peak height 1/(sigma*sqrt(2*pi)): with sigma 2 about 0.199.
        p = 1/(MATH_SQRT_2PI*this.sigma);
        z = (X-this.expectedValue)/this.sigma;

        return Math.pow(EULER_NUMBER, -0.5*z*z) * p;
    } // public double f(double X) {

    public void setSigma(double sigma) {
        this.sigma = sigma;
    } // public void setSigma(double sigma) {

    public void setExpectedValue(double expectedValue) {
        this.expectedValue = expectedValue;
    } // public void setExpectedValue(double expectedValue) {

} // class Wifi_NormalDistribution {
