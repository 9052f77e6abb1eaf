package drarivan;

/**
 * The distributions on offer, and their description in an output table.
 */
public final class Options {

	private Options() {
	}

	/** Returns new instances of the distributions on offer, in zero-mean, unit-variance form. */
	public static Distribution[] getDistributionOptions() {
		return new Distribution[] { new NormalDistribution(0d, 1d) };
	}

	/** Writes the distribution's parameters. */
	public static void describe(OutputTable out, Distribution d) {
		String[] names = d.getParameterNames();
		double[] values = d.getParameters();
		Object[][] rows = new Object[names.length + 1][];
		rows[0] = new Object[] { "Parameter", "Value" };
		for (int i = 0; i < names.length; i++)
			rows[i + 1] = new Object[] { names[i], values[i] };
		out.addText(d.getName() + " Distribution");
		out.addTable(rows, true);
	}

	/** Writes a Kolmogorov-Smirnov test of the sample against the distribution. */
	public static void describe(OutputTable out, EmpiricalDistribution e, Distribution d) {
		int n = e.size();
		double dn = 0d;
		for (int i = 1; i <= n; i++) {
			double f = d.getCdf(e.getValue(i - 1));
			dn = Math.max(dn, Math.max((double)i / n - f, f - (double)(i - 1) / n));
		}
		double sn = Math.sqrt(n);
		double lambda = (sn + 0.12 + 0.11 / sn) * dn;
		out.addText("Kolmogorov-Smirnov Test");
		out.addTable(new Object[][] {
			{ "Statistic", "Value" },
			{ "Observations", n },
			{ "KS Statistic D", dn },
			{ "p-Value", ksProbability(lambda) }
		}, true);
	}

	/**
	 * Returns 2 sum (-1)^(k-1) exp(-2 k^2 lambda^2) for k = 1..100, clamped to [0, 1]; 1 when the
	 * series has not converged, which only happens for lambda near 0.
	 */
	private static double ksProbability(double lambda) {
		double a2 = -2d * lambda * lambda;
		double sign = 2d;
		double sum = 0d;
		double previous = 0d;
		for (int k = 1; k <= 100; k++) {
			double term = sign * Math.exp(a2 * k * k);
			sum += term;
			if (Math.abs(term) <= 1e-3 * previous || Math.abs(term) <= 1e-8 * sum)
				return Math.max(0d, Math.min(1d, sum));
			sign = -sign;
			previous = Math.abs(term);
		}
		return 1d;
	}
}
