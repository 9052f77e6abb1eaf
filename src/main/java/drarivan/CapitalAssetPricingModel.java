package drarivan;

/**
 * The Capital Asset Pricing Model of a set of assets against the market.
 */
public final class CapitalAssetPricingModel {

    private final double[] volatilities;
    private final double[] betas;
    private final double marketReturn;
    private final double marketVolatility;
    private final double riskFreeRate;

    /**
     * @param correlations each asset's correlation with the market
     * @param volatilities each asset's volatility
     */
    public CapitalAssetPricingModel(double[] correlations, double[] volatilities, double marketReturn, double marketVolatility, double riskFreeRate) {
        this.volatilities = volatilities.clone();
        this.marketReturn = marketReturn;
        this.marketVolatility = marketVolatility;
        this.riskFreeRate = riskFreeRate;
        this.betas = new double[volatilities.length];
        for (int i = 0; i < betas.length; i++) {
            this.betas[i] = correlations[i] * volatilities[i] / marketVolatility;
        }
    }

    /** Returns beta_i = rho_i * sigma_i / sigma_M. */
    public double[] getBetas() {
        return this.betas.clone();
    }

    /** Returns the risk premium beta_i (R_M - r_f) of each asset. */
    public double[] getRiskPremium() {
        double[] p = new double[betas.length];
        for (int i = 0; i < p.length; i++) {
            p[i] = betas[i] * (marketReturn - riskFreeRate);
        }
        return p;
    }

    /** Returns the expected return r_f + beta_i (R_M - r_f) of each asset. */
    public double[] getExpectedReturns() {
        double[] p = getRiskPremium();
        for (int i = 0; i < p.length; i++) {
            p[i] += riskFreeRate;
        }
        return p;
    }

    /** Returns Jensen's alpha R_i - E[R_i]. */
    public double[] getAlphas(double[] returns) {
        double[] e = getExpectedReturns();
        for (int i = 0; i < e.length; i++) {
            e[i] = returns[i] - e[i];
        }
        return e;
    }

    /** Returns the Treynor ratio (R_i - r_f) / beta_i. */
    public double[] getTreynorRatios(double[] returns) {
        double[] r = new double[betas.length];
        for (int i = 0; i < r.length; i++) {
            r[i] = (returns[i] - riskFreeRate) / betas[i];
        }
        return r;
    }

    /** Returns the Sharpe ratio (R_i - r_f) / sigma_i. */
    public double[] getSharpeRatios(double[] returns) {
        double[] r = new double[betas.length];
        for (int i = 0; i < r.length; i++) {
            r[i] = (returns[i] - riskFreeRate) / volatilities[i];
        }
        return r;
    }

    public double getMarketReturn() {
        return this.marketReturn;
    }

    public double getMarketVolatility() {
        return this.marketVolatility;
    }

    public double getRiskFreeRate() {
        return this.riskFreeRate;
    }

    public double[] getVolatilities() {
        return this.volatilities.clone();
    }
}
