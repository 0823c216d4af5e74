import groovy.xml.XmlSlurper

def classes = new File(basedir, 'target/classes')
assert new File(basedir, 'target/generated-sources/wsdl/EchoJmsService.wsdl').isFile()
assert new File(classes, 'com/example/jaxws/Echo.class').isFile()
assert new File(classes, 'com/example/jaxws/EchoResponse.class').isFile()

def metadata = new File(classes, 'metadata-EchoJmsService.xml')
def mapping = new XmlSlurper().parse(metadata)
assert mapping.'@java-type-name' == 'com.example.Echo'
assert mapping.'web-service'.'@service-name' == 'EchoJmsService'
def jms = mapping.'jms-transport-service'
assert jms.'@target-service' == 'EchoJmsService'
assert jms.'@destination-name' == 'EchoQueue'
assert jms.'@jndi-initial-context-factory' == 'com.example.InitialCtx'
assert jms.'@message-type' == 'TEXT'

def log = new File(basedir, 'build.log').text
def path = metadata.absolutePath
assert log.contains("-x, ${path},") || log.contains("-x, '${path}',")
assert log.contains('-extension')
