// Stand-in for the TourGuide library's pointer (not served here): it draws nothing.
package tourguide.tourguide

class Pointer
