/*
 * Mutable 2D float vector: the static helpers build new vectors, while add, set and copyFrom
 * change this instance and return it for chaining.
 */
package com.rallarel.geometry;

public class Vector2 {

    private float x;
    private float y;

    /**
     * Fields default to 0, giving the zero vector.
     */
    public Vector2() {

    }

    /**
     * Returns a normalized vector, or a zero vector when the length is zero.
     */
    public static Vector2 normalize( Vector2 vector){
        // Guards the divisions below, which would otherwise give NaN components.
        if( vector.length() == 0 ){
            return new Vector2();
        }
        float normalX = vector.getX() / vector.length();
        float normalY = vector.getY() / vector.length();
        return new Vector2( normalX, normalY );
    }

    /**
     * Returns the angle in radians from the start vector to the end vector.
     */
    public static float angleBetween( Vector2 vectorStart , Vector2 vectorEnd ){
        Vector2 normalizedStart = normalize( vectorStart );
        Vector2 normalizedEnd = normalize( vectorEnd );
        // Each atan2 lies in (-π, π], so the difference spans (-2π, 2π) and is not wrapped; start
        // (1,0) and end (0,1) give π/2 - 0 = π/2, and the reverse gives -π/2. A zero vector counts
        // as angle 0.
        return (float)( Math.atan2( normalizedEnd.getY(), normalizedEnd.getX()) - Math.atan2( normalizedStart.getY() , normalizedStart.getX() ) );
    }

    /**
     * Returns a new vector, A minus B; neither argument changes.
     */
    public static Vector2 subtract(Vector2 vectorA , Vector2 vectorB ){
        return new Vector2( vectorA.getX() - vectorB.getX() , vectorA.getY() - vectorB.getY() );
    }

    /**
     * Changes this vector in place, unlike the static helpers.
     */
    public Vector2 add(Vector2 vectorA){
        x += vectorA.getX();
        y += vectorA.getY();
        return this;
    }

    public Vector2(Vector2 v) {
        x = v.x;
        y = v.y;
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Vector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2 copyFrom(Vector2 v){
        x = v.getX();
        y = v.getY();
        return this;
    }

    @Override
    public String toString() {
        // Formats with the default locale, so the decimal separator can differ between devices.
        return String.format("(%.4f, %.4f)", x, y);
    }


}
