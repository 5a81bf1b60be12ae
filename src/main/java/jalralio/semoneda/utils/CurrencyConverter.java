/*
 * Divides one amount by another, taking either two BigDecimals or the dollar values of two
 * WSMoneda objects, to four decimals with half-up rounding.
 */
package jalralio.semoneda.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import mx.jalralio.pruebaActivacion.WSMoneda;

public class CurrencyConverter {
	
    public static BigDecimal convert(WSMoneda value, WSMoneda divisor) {
        return new BigDecimal(value.getDollar()).divide(new BigDecimal(divisor.getDollar()), 4, RoundingMode.HALF_UP);
    }
    
    public static BigDecimal convert(BigDecimal value, BigDecimal divisor) {
        // For example, 2 / 3 gives 0.6667. A zero divisor throws ArithmeticException.
        return value.divide(divisor, 4, RoundingMode.HALF_UP);
    }

}
