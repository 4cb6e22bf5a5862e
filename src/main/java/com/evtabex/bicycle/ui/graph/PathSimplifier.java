package com.evtabex.bicycle.ui.graph;

import java.util.ArrayList;

public final class PathSimplifier {

    /**
     * This recursively finds the points most representitive of the shape of the path using the
     * Ramer-Douglas-Peucker algorithm.
     *
     * @param inputPath A list of points in the path
     * @param startIndex The index of the first point in the segment being considered
     * @param endIndex The index of the last point in the segment being considered
     * @param epsilon The maximum distance a deleted point may have between itself and a line segment
     *                between two retained points
     * @param activePoints An array with a true value for the startIndex of every point which should be preserved.  This method will set bits which are
     *                     currently false when a point in the range given by the other parameters needs to be kept to meet the epsilon threshold.
     */
    static void simplify(ArrayList<TrackPoint> inputPath, int startIndex, int endIndex, double epsilon, boolean[] activePoints) {
        if (endIndex < startIndex) {
            // Empty range: nothing to do.
            return;
        }

        if (endIndex == startIndex) {
            // Only one point in the range, so keep it.
            activePoints[startIndex] = true;
            return;
        }

        // The first point of each range is always preserved.
        activePoints[startIndex] = true;

        // Find the point which is farthest away from a straight line between the start point and the end point.
        TrackPoint startPoint = inputPath.get(startIndex);
        TrackPoint endPoint = inputPath.get(endIndex);
        // finalIndex stays at startIndex when the range has no interior point. Then maxDist stays
        // 0 and the else branch runs. epsilon must be non-negative, or the first recursive call
        // would repeat the same range without end.
        int finalIndex = startIndex;
        double maxDist = 0.0;
        for (int i = startIndex + 1; i < endIndex; i++) {
            TrackPoint ithPoint = inputPath.get(i);
            double distance = getVincentyDistance(startPoint, endPoint, ithPoint);
            if (distance > maxDist) {
                maxDist = distance;
                finalIndex = i;
            }
        }

        // If this distance is larger than epsilon, keep it and process
        // each of the two sublists which we've created in the same way.
        if (maxDist > epsilon) {
            activePoints[finalIndex] = true;

            // Both halves share finalIndex, which is already marked, so every split point is kept.
            simplify(inputPath, startIndex, finalIndex, epsilon, activePoints);
            simplify(inputPath, finalIndex, endIndex, epsilon, activePoints);
        }

        // Otherwise drop the interior points of the range; the end point is kept
        // only if it lies farther than epsilon from the start point.
        else {
            // This is a local flat approximation around the start point, and it suits only short
            // spans. The altitude enlarges both radii.
            double lat1 = Math.toRadians(startPoint.getLatitude());
            double lat2 = Math.toRadians(endPoint.getLatitude());

            double lon1 = Math.toRadians(startPoint.getLongitude());
            double lon2 = Math.toRadians(endPoint.getLongitude());

            double coslat = Math.cos(lat1);
            double sinlat = Math.sin(lat1);

            // b^2 * sin^2 + a^2 * cos^2 for the WGS84 semi-axes a and b
            double temp = sinlat * (4.0408299984087055E13 * sinlat) + 4.0680631590769E13 * coslat * coslat;
            double sqrtTemp = Math.sqrt(temp);

            // meridional (M) and prime vertical (N) radii of curvature, raised by the altitude
            double M = startPoint.getAltitude() + 1.6438351648619222E27 / (temp * sqrtTemp);
            double N = startPoint.getAltitude() + 4.0680631590769E13 / sqrtTemp;

            double Hlat1 = (lat1 - lat2) * M;
            double Hlon1 = N * ((lon1 - lon2) * coslat);

            double distm2 = Math.sqrt(Hlat1 * Hlat1 + Hlon1 * Hlon1);

            if (distm2 > epsilon) {
                // As a result, the last point of the whole path is dropped when it lies within
                // epsilon of its range's start.
                activePoints[endIndex] = true;
            }
        }
    }


    /**
     * Compute the distance between the point and the great circle through
     * the two ends {@code end1} and {@code end2}, on a sphere raised by the point's altitude.
     *
     * @param end1 An object describing a point on the route
     * @param end2 An object describing a point on the route
     * @param point The point for which the distance is being calculated
     * @return The distance to the great circle, or the distance to {@code end1} when the two ends (nearly) coincide.
     */
    static double getVincentyDistance(TrackPoint end1, TrackPoint end2, TrackPoint point) {
        double lat1 = Math.toRadians(end1.getLatitude());
        double lat2 = Math.toRadians(end2.getLatitude());
        double lat3 = Math.toRadians(point.getLatitude());

        double lon1 = Math.toRadians(end1.getLongitude());
        double lon2 = Math.toRadians(end2.getLongitude());
        double lon3 = Math.toRadians(point.getLongitude());

        double p1x = Math.sin(lat1);
        double p1y = Math.cos(lat1);
        double p1z = Math.sin(lon1);
        double p1w = Math.cos(lon1);

        double p2x = Math.sin(lat2);
        double p2y = Math.cos(lat2);
        double p2z = Math.sin(lon2);
        double p2w = Math.cos(lon2);

        double p3x = Math.sin(lat3);
        double p3y = Math.cos(lat3);
        double p3z = Math.sin(lon3);
        double p3w = Math.cos(lon3);

        // dot product
        double dotProduct = p1x * p2x + p1y * p2y * (p1z * p2z + p1w * p2w);
        double dot2 = 1 - dotProduct * dotProduct;

        // ends (nearly) coincide: great-circle distance to end1
        if (dot2 < 1e-20) {
            double gcDist = Math.acos(p1y * p3y * (p1w * p3w + p1z * p3z) + p1x * p3x);
            return gcDist * (6371030.0 + point.getAltitude());
        }

        double cx1 = p1y * p1z * (p3y * (p3w * p2x) - p2y * p2w * p3x);
        double cx2 = p1w * p1y * (p2z * p2y * p3x - p3z * p2x * p3y);
        double cx3 = p1x * (p3z * p2w * p2y * p3y - p3w * p2z * p2y * p3y);
        // The divisor is the sine from dot2, which the check above keeps above 1e-10. The quotient
        // is the sine of the angular distance from the point to the great circle.
        double cd = Math.abs(cx1 + (cx2 + cx3)) / Math.sqrt(1 - dotProduct * dotProduct);

        // closest point on line distance
        double lineDist = Math.asin(cd) * (6371030.0 + point.getAltitude());
        return lineDist;
    }
}
