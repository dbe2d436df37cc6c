// Stand-in for the media SDK (com.fenronix.media, not served): a remote peer's stream received from the room.
package com.fenronix.media;

public class Consumer extends Content {
    public static class ConsumerAppData {
        private final String id;
        private final String deviceId;
        private final IUser user;

        ConsumerAppData(String id, String deviceId, IUser user) {
            this.id = id;
            this.deviceId = deviceId;
            this.user = user;
        }

        public String getId() { return id; }
        public Boolean isCustom() { return false; }
        public String getDeviceId() { return deviceId; }
        public Object getPeerData() { return null; }
        public String getSendTransportId() { return null; }
        public IUser getUser() { return user; }
    }

    private final String producerId;
    private ConsumerAppData consumerAppData;

    public Consumer(String id, Producer producer, IUser owner) {
        super(id, producer.getIKind(), owner);
        this.producerId = producer.getID();
        contentAppData.setDeviceId(producer.getContentAppData().getDeviceId());
        remotePaused = producer.localPaused();
        consumerAppData = new ConsumerAppData(owner.getID(), contentAppData.getDeviceId(), owner);
    }

    public String getProducerId() { return producerId; }
    public ConsumerAppData getConsumerAppData() { return consumerAppData; }
    public void setAppData(boolean keep) { if (!keep) consumerAppData = null; }

    void setRemotePaused(boolean paused) { remotePaused = paused; }

    void setClosed() { closed = true; }
}
