/*
 * Stand-in server: (to be written)
 */
package standin;

class MasterDataService {

    void register(StandInServer server) {
    }
}
