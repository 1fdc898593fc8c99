/*
 * Stand-in server: (to be written)
 */
package standin;

class FileService {

    void register(StandInServer server) {
    }
}
