/*
 * Splits a signed decimal angle into degree, minute and second parts.
 */
package gian.stepwells.StepwellAtlasMobile;

public class Angle {
    protected double angle;
    protected int deg;
    protected int min;
    protected double sec; 
      
    Angle(double x) 
    {    
        SetAngle(x);
    }
    public void SetAngle(double x) 
    {    
        angle = x;
        // Parts use the absolute value, so 12.5 and -12.5 both give 12, 30, 0; only angle keeps
        // the sign.
        deg = (int) Math.abs(x);
        min = (int) ((Math.abs(x) - deg) * 60);
        sec = (Math.abs(x) - deg) * 3600 - min * 60;
    }
    public int GetDeg()
    {
        return deg;
    }
    public int GetMin()
    {
        return min;
    }
    public double GetSec()
    {
        return sec;
    }
}
