package com.dream.autosdk.programmable;

public class ProgramManager{

    private ProgramManager() {
    }

    /**
     * Synchronized on the class object; the lock is released as the exception propagates.
     */
    public synchronized static ProgramManager getInstance(){
        throw new RuntimeException("API not supported!");
    }

    /**
     * Throws before program is read, so no range is enforced; for example, passing 0 or -1
     * produces the same exception as any other value.
     */
    public void setAProgram(int program){
        throw new RuntimeException("API not supported!");
    }

    public int getAProgram(){
        throw new RuntimeException("API not supported!");
    }

    public void setLongAProgram(int program){
        throw new RuntimeException("API not supported!");
    }

    public int getLongAProgram(){
        throw new RuntimeException("API not supported!");
    }

    public void setBProgram(int program){
        throw new RuntimeException("API not supported!");
    }

    public int getBProgram(){
        throw new RuntimeException("API not supported!");
    }

    public void setLongBProgram(int program){
        throw new RuntimeException("API not supported!");
    }

    public int getLongBProgram(){
        throw new RuntimeException("API not supported!");
    }

    public void setPttProgram(int program){
        throw new RuntimeException("API not supported!");
    }

    public int getPttProgram(){
        throw new RuntimeException("API not supported!");
    }

    public void setLongPttProgram(int program){
        throw new RuntimeException("API not supported!");
    }

    public int getLongPttProgram(){
        throw new RuntimeException("API not supported!");
    }

    public void setMProgram(int program){
        throw new RuntimeException("API not supported!");
    }

    public int getMProgram(){
        throw new RuntimeException("API not supported!");
    }

    public void setLongMProgram(int program){
        throw new RuntimeException("API not supported!");
    }

    public int getLongMProgram(){
        throw new RuntimeException("API not supported!");
    }
}
