package drarivan;

/** Fibonacci numbers and the golden ratio, used by the Fibonacci drawings. */
public final class FibonacciMath {

    /** The golden ratio, (1 + sqrt 5) / 2. */
    public static final double GOLDEN_RATIO = (1 + Math.sqrt(5)) / 2;

    private FibonacciMath() {
    }

    /** Returns the n-th Fibonacci number, with F(0) = 0 and F(1) = F(2) = 1. */
    public static long fibonacci(int n) {
        long a = 0, b = 1;
        for (int i = 0; i < n; i++) {
            long t = a + b;
            a = b;
            b = t;
        }
        return a;
    }
}
