/*
 * Evaluates a 2D path made of consecutive segments. Each segment spans one gap between
 * neighbouring knots and runs from the point given for its left knot to the point for its right
 * knot. A segment is either a straight line or a quarter ellipse traversed at constant speed
 * through a lookup table built in its constructor. Each query clamps the parameter to the knot
 * range, takes the first segment whose end is not below it, and reads coordinates from that
 * segment.
 */
package app.core;

import java.util.Arrays;

public class PiecewiseCurve extends Curve {

    public final double[] values;
    public Segment[] segments;

    public PiecewiseCurve(final int[] style, final double[] x, final double[][] y) {

        values = x;
        // One segment per gap, so x needs at least two knots; y needs a row of at least two
        // coordinates per knot and style one entry per segment.
        segments = new Segment[ x.length - 1 ];

        // m is the mode handed to the segment and s remembers the last arc direction; a style
        // outside 0 to 3 reuses the previous mode. For styles [3, 3, 0, 3] the modes are 2, 1, 3,
        // 2, because each 3 flips s and the 0 leaves s alone.
        int m = 1;
        int s = 1;

        for( int index = 0; index < segments.length; index++ ) {
            switch ( style[ index ] ) {
                case 3:
                    // flip between the two arc directions
                    s = ( s == 1 ? 2 : 1 );
                    m = s;

                    break;

                case 1:
                    m = s = 1;

                    break;

                case 2:
                    m = s = 2;

                    break;

                case 0:
                    // straight line segment
                    m = 3;

                    break;
            }

            // Mode 1 builds a reversed arc, 2 a forward arc and 3 a line.
            segments[ index ] = new Segment( m, x[ index ], x[ index + 1 ], y[ index ][ 0 ], y[ index ][ 1 ], y[ index + 1 ][ 0 ], y[ index + 1 ][ 1 ] );
        }
    }

    @Override
    public double valueAt(double x, final int order) {
        int index;

        if( x < segments[ 0 ].start ) {
            x = segments[ 0 ].start;
        }
        else if( x > segments[ segments.length - 1 ].end ) {
            x = segments[ segments.length - 1 ].end;
        }

        for( index = 0; index < segments.length; index++ ) {
            if( x <= segments[ index ].end ) {
                if( segments[ index ].linear ) {
                    return ( order == 0 ? segments[ index ].xAt( x ) : segments[ index ].yAt( x ) );
                }

                // computeTrig must run first because getX and getY read the sine and cosine it
                // stores on the segment; order 0 selects x and any other order y.
                segments[ index ].computeTrig( x );

                return ( order == 0 ? segments[ index ].getX() : segments[ index ].getY() );
            }
        }

        // Reached when no segment matches, for example for a NaN x, which fails every comparison.
        return Double.NaN;
    }

    @Override
    public void pointAt(double x, final double[] y) {
        int index;

        if( x < segments[ 0 ].start ) {
            x = segments[ 0 ].start;
        }

        if( x > segments[ segments.length - 1 ].end ) {
            x = segments[ segments.length - 1 ].end;
        }

        // Writes both coordinates into the caller's array, which needs room for two; if no segment
        // matches, the array is left untouched.
        for( index = 0; index < segments.length; index++ ) {
            if( x <= segments[ index ].end ) {
                if( segments[ index ].linear ) {
                    y[ 0 ] = segments[ index ].xAt( x );
                    y[ 1 ] = segments[ index ].yAt( x );
                }
                else {
                    segments[ index ].computeTrig( x );

                    y[ 0 ] = segments[ index ].getX();
                    y[ 1 ] = segments[ index ].getY();
                }

                return;
            }
        }
    }

    @Override
    public void pointAtFloat(double x, final float[] y) {
        int index;

        if( x < segments[ 0 ].start ) {
            x = segments[ 0 ].start;
        }
        else if( x > segments[ segments.length - 1 ].end ) {
            x = segments[ segments.length - 1 ].end;
        }

        for( index = 0; index < segments.length; index++ ) {
            if( x <= segments[ index ].end ) {
                if( segments[ index ].linear ) {
                    y[ 0 ] = (float) segments[ index ].xAt( x );
                    y[ 1 ] = (float) segments[ index ].yAt( x );
                }
                else {
                    segments[ index ].computeTrig( x );

                    y[ 0 ] = (float) segments[ index ].getX();
                    y[ 1 ] = (float) segments[ index ].getY();
                }

                return;
            }
        }
    }

    @Override
    public void derivativeAt(double x, final double[] dydx) {

        if( x < segments[ 0 ].start ) {
            x = segments[ 0 ].start;
        }
        else if( x > segments[ segments.length - 1 ].end ) {
            x = segments[ segments.length - 1 ].end;
        }

        for( int index = 0; index < segments.length; index++ ) {
            if( x <= segments[ index ].end ) {
                double cosTheta, sinTheta, scaleX, scaleY, length;

                if( segments[ index ].linear ) {
                    dydx[ 0 ] = segments[ index ].originX;
                    dydx[ 1 ] = segments[ index ].originY;
                }
                else {
                    segments[ index ].computeTrig( x );

                    cosTheta = segments[ index ].cosTheta;
                    sinTheta = segments[ index ].sinTheta;
                    scaleX = segments[ index ].scaleX;
                    scaleY = segments[ index ].scaleY;

                    // The arc point (originX + scaleX sin t, originY + scaleY cos t) has tangent
                    // (scaleX cos t, -scaleY sin t); dividing by its length and multiplying by
                    // lengthScale gives a vector whose size is the distance travelled per unit of
                    // parameter.
                    length = segments[ index ].lengthScale / Math.hypot( scaleX * cosTheta, -scaleY * sinTheta );

                    // Reversed segments sweep their angle backward as the parameter grows, so the
                    // tangent is negated.
                    dydx[ 0 ] = ( segments[ index ].reversed ? -( scaleX * cosTheta ) : scaleX * cosTheta ) * length;
                    dydx[ 1 ] = ( segments[ index ].reversed ? -( -scaleY * sinTheta ) : -scaleY * sinTheta ) * length;
                }

                return;
            }
        }
    }

    @Override
    public double[] getValues() {
        return values;
    }

    // Note: Assuming 2D points for x,y in each segment as used here.
    public static class Segment {

        public boolean linear = false;
        /**
         * Set for mode 1; computeTrig then measures position from end instead of start, matching
         * the swapped origin and scales.
         */
        public boolean reversed;

        public double start;
        public double end;
        public double invSpan;

        /**
         * For an arc these are the ellipse corner to which scaled sine and cosine are added; for a
         * line they are the slopes per unit of parameter.
         */
        public double originX;
        public double originY;
        public double scaleX;
        public double scaleY;

        public double length;
        public double lengthScale;
        public double cosTheta;
        public double sinTheta;

        /**
         * Cumulative normalized arc length at each whole degree from 0 to 90; it is static, so
         * every arc constructor rewrites it, and each segment keeps only its derived arcTable.
         */
        public static double[] samples = new double[ 91 ];
        /**
         * Maps fractions of arc length, in steps of 1/100, to fractions of the 90-degree sweep.
         */
        public double[] arcTable;

        public double startX;
        public double endX;
        public double startY;
        public double endY;

        public Segment(final int style, final double start, final double end, final double edgeX, final double edgeY, final double antiedgeX, final double antiedgeY) {

            double adjAntiEdgeX, adjEdgeY, adjAntiEdgeY;

            reversed = ( style == 1 );
            this.start = start;
            this.end = end;
            invSpan = 1.0 / ( end - start );

            if( 3 == style ) {
                linear = true;
            }

            adjAntiEdgeX = antiedgeX - edgeX;
            adjAntiEdgeY = antiedgeY - edgeY;

            // Arcs need a change of at least 0.001 on both axes; otherwise the segment is built as
            // a line, as in mode 3.
            if( !linear && !( Math.abs( adjAntiEdgeX ) < 0.001 || Math.abs( adjAntiEdgeY ) < 0.001 ) ) {
                // fill in the arc lookup table for this portion

                double offsetX, offsetY, x, y;
                double sumLength;

                arcTable = new double[ 101 ];

                scaleX = ( reversed ? -1 : 1 ) * adjAntiEdgeX;
                scaleY = ( reversed ? 1 : -1 ) * adjAntiEdgeY;

                // A forward arc has its corner at (edgeX, antiedgeY), giving the start point at
                // angle 0 and the end at 90 degrees; a reversed arc has its corner at (antiedgeX,
                // edgeY) with flipped signs, giving the end at 0 and the start at 90.
                originX = ( reversed ? antiedgeX : edgeX );
                originY = ( reversed ? edgeY : antiedgeY );

                offsetX = offsetY = sumLength = 0;
                adjEdgeY = edgeY - antiedgeY;

                // Sums 90 chords of the quarter ellipse, each 1 degree apart, to approximate its
                // length; samples[0] is never written and stays 0.
                for( int index = 0; index < samples.length; index++ ) {
                    double angle = Math.toRadians( index * ( 90.0 ) / ( samples.length - 1 ) );

                    double cosTheta = Math.cos( angle );
                    double sinTheta = Math.sin( angle );

                    x = sinTheta * adjAntiEdgeX;
                    y = cosTheta * adjEdgeY;

                    if( index > 0 ) {
                        sumLength += Math.hypot( x - offsetX, y - offsetY );
                        samples[ index ] = sumLength;
                    }

                    offsetX = x;
                    offsetY = y;
                }

                // keep the length handy
                length = sumLength;

                // scale all the table values to the range 0 to 1

                for( int index = 0; index < samples.length; index++ ) {
                    samples[ index ] /= sumLength;
                }

                // now fill in the angular size lookup table; we're looking
                // for the appropriate index values in the sample table
                // given the lengths in our arc lookup table; use a
                // binary search and interpolate between neighbours when
                // there is no exact match

                for( int index = 0; index < arcTable.length; index++ ) {
                    double target = ( (double) index ) / ( arcTable.length - 1 );
                    int lookup = Arrays.binarySearch( samples, target );

                    if( lookup >= 0 ) {
                        arcTable[ index ] = lookup / (double) ( samples.length - 1 );
                    }
                    else if( lookup == -1 ) {
                        arcTable[ index ] = 0;
                    }
                    else {
                        // binarySearch returned minus the insertion point minus one, so after
                        // negation lookup - 1 is the first sample above target and lookup - 2 the
                        // one below. With illustrative samples 0.49 at 44 and 0.51 at 45, target
                        // 0.5 gives -46, then 46, and the entry (44 + 0.5) / 90.
                        lookup = -lookup;

                        arcTable[ index ] = ( ( lookup - 2 ) + ( target - samples[ lookup - 2 ] ) / ( samples[ lookup - 1 ] - samples[ lookup - 2 ] ) ) / ( samples.length - 1 );
                    }
                }

                // scale by the length of the arc rather than the length of
                // the chord

                lengthScale = length * invSpan;
            }
            else {
                linear = true;

                startX = edgeX;
                endX = antiedgeX;
                startY = edgeY;
                endY = antiedgeY;

                length = Math.hypot( adjAntiEdgeY, adjAntiEdgeX );
                lengthScale = length * invSpan;

                // constant slope of the line along each axis
                originX = adjAntiEdgeX / ( this.end - this.start );
                originY = adjAntiEdgeY / ( this.end - this.start );
            }
        }

        public double xAt(final double x) {
            // Linear interpolation between the stored endpoints: with start 0, end 2, startX 0 and
            // endX 4, x = 1 gives 2.
            return startX + ( ( x - start ) * invSpan ) * ( endX - startX );
        }

        public double yAt(final double x) {
            return startY + ( ( x - start ) * invSpan ) * ( endY - startY );
        }

        public double getX() {
            return originX + scaleX * sinTheta;
        }

        public double getY() {
            return originY + scaleY * cosTheta;
        }

        public void computeTrig(final double x) {
            // Position is the fraction of the span from start, or from end for reversed segments;
            // values outside 0 to 1 pin the angle to an end of the arc.
            double angle, position = ( reversed ? end - x : x - start ) * invSpan;

            if( position <= 0 ) {
                angle = 0;
            }
            else if( position >= 1 ) {
                angle = 1;
            }
            else {
                // Position 0.255 gives value 25.5, so the angle lies halfway between entries 25
                // and 26; because position is below 1, index + 1 stays inside the table.
                double value = position * ( arcTable.length - 1 );
                final int index = (int) value;

                angle = arcTable[ index ] + ( value - index ) * ( arcTable[ index + 1 ] - arcTable[ index ] );
            }

            angle *= Math.PI / 2.0;

            sinTheta = Math.sin( angle );
            cosTheta = Math.cos( angle );
        }

    }

}
