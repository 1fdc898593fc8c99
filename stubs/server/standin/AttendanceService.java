/*
 * Stand-in server: (to be written)
 */
package standin;

class AttendanceService {

    void register(StandInServer server) {
    }
}
